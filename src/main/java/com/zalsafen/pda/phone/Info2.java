package com.zalsafen.pda.phone;

/**
 * 商品资料上传的外层对象，data 中为 InfoLei 行；格式同 Info1：{"status":"ok","data":[...]}
 */
public class Info2 extends Info1 {

}
