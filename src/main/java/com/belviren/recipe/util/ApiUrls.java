/*
 * Holds the endpoint addresses the app calls, as public static, non-final strings that callers
 * read or could reassign directly. Most point at the app's own server under a user path; two are
 * WeChat OAuth endpoints for the access token and the user info.
 */
package com.belviren.recipe.util;

/**
 * 接口的api集合
 */
public class ApiUrls {
    //登录
    public static String  loginUrl = "https://app-server.example/user/loginclient";
    //验证手机号是否存在
    public static String  checkPhoneNumUrl = "https://app-server.example/user/checkPhoneNumclient";
    //发送验证码
    public static String  sendValidateUrl = "https://app-server.example/user/sendValidateclient";
    //验证码校验
    public static String  checkValidateUrl = "https://app-server.example/user/checkValidateclient";
    //提交注册
    public static String  insertUserUrl = "https://app-server.example/user/insertUserclient";
    //修改用户信息
    public static String  updateUserUrl = "https://app-server.example/user/updateUserclient";
    public static String  resultUploadPhoneUrl = "https://app-server.example/user/ResultuploadPhoneclient";
    //根地址
    public static String baseUrl = "https://app-server.example";
    //微信获取accesstoken
    public static String  wxAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    //微信获取用户信息
    public static String  wxUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    //微信登陆
    public static String  wxLoginUrl     = "https://app-server.example/user/WXLoginclient";
    //QQ第三方登陆
    public static String  qqLoginUrl     = "https://app-server.example/user/QQLoginclient";
}
