package com.belviren.recipe.util;

/**
 * 接口的api集合
 */
public class ApiUrls {
    //登录
    public static String  loginUrl = "http://app-server.example/user/loginclient";
    //验证手机号是否存在
    public static String  checkPhoneNumUrl = "http://app-server.example/user/checkPhoneNumclient";
    //发送验证码
    public static String  sendValidateUrl = "http://app-server.example/user/sendValidateclient";
    //验证码校验
    public static String  checkValidateUrl = "http://app-server.example/user/checkValidateclient";
    //提交注册
    public static String  insertUserUrl = "http://app-server.example/user/insertUserclient";
    //修改用户信息
    public static String  updateUserUrl = "http://app-server.example/user/updateUserclient";
    public static String  resultUploadPhoneUrl = "http://app-server.example/user/ResultuploadPhoneclient";
    //根地址
    public static String baseUrl = "http://app-server.example";
    //微信获取accesstoken
    public static String  wxAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    //微信获取用户信息
    public static String  wxUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    //微信登陆
    public static String  wxLoginUrl     = "http://app-server.example/user/WXLoginclient";
    //QQ第三方登陆
    public static String  qqLoginUrl     = "http://app-server.example/user/QQLoginclient";
}
