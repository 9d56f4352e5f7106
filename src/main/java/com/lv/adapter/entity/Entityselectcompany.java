package com.lv.adapter.entity;

/**
 * One company (or hospital) the user can pick. Hospital rows carry an empty id and the hospital
 * name as the name.
 */
public class Entityselectcompany {
    /**
     * Empty on hospital rows, so an empty id does not name a company.
     */
    private String company_id;
    private String company_name;

    public Entityselectcompany(String company_id, String company_name) {
        this.company_id = company_id;
        this.company_name = company_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

}
