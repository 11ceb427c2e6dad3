package com.jalmeza.android.teacherpublic.bean;

public class AppNewVersionBean extends Base {
}
