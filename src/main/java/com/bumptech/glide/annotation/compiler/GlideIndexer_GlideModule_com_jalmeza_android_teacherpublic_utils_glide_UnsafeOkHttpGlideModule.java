package com.bumptech.glide.annotation.compiler;

/**
 * The indexer for {@link com.jalmeza.android.teacherpublic.utils.glide.UnsafeOkHttpGlideModule}.
 */
@SuppressWarnings("unused")
public class GlideIndexer_GlideModule_com_jalmeza_android_teacherpublic_utils_glide_UnsafeOkHttpGlideModule {

}
