package com.zalsafen.pda.phone;

/**
 * 供应商上传的外层对象，data 中为 InfoGys / InfoXgGys 行；格式同 Info1：{"status":"ok","data":[...]}
 */
public class Info3 extends Info1 {

}
