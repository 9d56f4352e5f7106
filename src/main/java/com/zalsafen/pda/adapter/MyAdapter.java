package com.zalsafen.pda.adapter;

/**
 * 列表适配器：各界面只声明了这一类型的字段，没有创建或调用它
 */
public class MyAdapter {
}
