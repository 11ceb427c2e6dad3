package com.jalmeza.android.teacherpublic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalmeza.android.teacherpublic";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 146;
  public static final String VERSION_NAME = "1.5.04";
  public static final boolean IS_RELEASE = true; //是否为正式环境
  public static final boolean IS_PRINTLOG = false; //是否在控制台上打印Log
  public static final String SERVER_HOST = "https://saas-teacher-app-api.example/"; //服务器接口地址
  public static final String SERVER_HOST_H5 = "https://web-view.example/"; //服务器H5接口地址(生产)
  public static final String SERVER_HOST_TEST_H5 = "https://star.example/"; //服务器H5接口地址(准生产)
  public static final String SERVER_HOST_EXAM_TEST_H5 = "https://exam.example/"; // 接口地址(生产)
  public static final String SERVER_CRM_HOST = "https://saas-crm-api.example/"; //CRM问题反馈接口
  }
