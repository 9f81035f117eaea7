/*
 * Wraps a single RegEntity; data stays null until setData is called.
 */
package cn.belvazo.test;

public class LoginResult {

    private RegEntity data;

    public RegEntity getData() {
        return data;
    }

    public void setData(RegEntity data) {
        this.data = data;
    }
}
