/*
 * Mutable holder for one list entry: an integer check value and two strings, each read and
 * replaced through its own getter and setter with no validation.
 */
package jp.eldeza.apli.anylistforelement;

class Koumoku {
    /**
     * Defaults are 0 here and null for both strings until their setters run.
     */
    private int check = 0;
    private String koumokuMei = null;
    private String koumokuNaiyou = null;

    public Koumoku() {
    }

    public int getCheck() {
        return this.check;
    }

    public String getKoumokuMei() {
        return this.koumokuMei;
    }

    public String getKoumokuNaiyou() {
        return this.koumokuNaiyou;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public void setKoumokuMei(String koumokuMei) {
        this.koumokuMei = koumokuMei;
    }

    public void setKoumokuNaiyou(String koumokuNaiyou) {
        this.koumokuNaiyou = koumokuNaiyou;
    }
}
