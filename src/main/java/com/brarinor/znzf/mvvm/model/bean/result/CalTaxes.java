/*
 * Wraps a single String value, loans, behind a getter and setter.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

public class CalTaxes {
    String loans;

    public String getLoans() {
        return loans;
    }

    public void setLoans(String loans) {
        this.loans = loans;
    }
}
