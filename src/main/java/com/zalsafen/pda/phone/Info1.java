package com.zalsafen.pda.phone;

import java.util.List;

/**
 * 上传数据的外层对象，Gson 序列化为 {"status":"ok","data":[...]}，
 * data 中为 Info / Info_bh 等行对象。字段名即 JSON 键名，不可改。
 */
public class Info1 {
    /**
     * Gson leaves out null fields by default, so set both before serializing.
     */
    private String status;
    private List<?> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

}
