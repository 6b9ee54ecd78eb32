/*
 * Holds one response whose data is a single object of eight int fields rather than a list, with
 * plain getters and setters. A field never set keeps Java's default of 0, so a zero can't be told
 * apart from a missing value.
 */
package gcl.lanlin.huagangshop.net.model;

public class Examine_Data {

    private String status;
    private String message;
    /**
     * Null until set, so check it before reading the counters inside.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All eight fields are int, so each holds a whole number and nothing beyond the int range.
     */
    public static class DataBean {

        private int daifukuan;
        private int daifuhuo;
        private int yiwancheng;
        private int daishenhe;
        /**
         * daifukuan2 and yiwancheng2 are fields of their own, separate from daifukuan and
         * yiwancheng; each setter writes only its own field.
         */
        private int daifukuan2;
        private int yiwancheng2;
        /**
         * memberIsExamine and dealerIsExamine are int, not boolean, so they can carry more than
         * two states.
         */
        private int memberIsExamine;
        private int dealerIsExamine;

        public int getDaifukuan() {
            return daifukuan;
        }

        public void setDaifukuan(int daifukuan) {
            this.daifukuan = daifukuan;
        }

        public int getDaifuhuo() {
            return daifuhuo;
        }

        public void setDaifuhuo(int daifuhuo) {
            this.daifuhuo = daifuhuo;
        }

        public int getYiwancheng() {
            return yiwancheng;
        }

        public void setYiwancheng(int yiwancheng) {
            this.yiwancheng = yiwancheng;
        }

        public int getDaishenhe() {
            return daishenhe;
        }

        public void setDaishenhe(int daishenhe) {
            this.daishenhe = daishenhe;
        }

        public int getDaifukuan2() {
            return daifukuan2;
        }

        public void setDaifukuan2(int daifukuan2) {
            this.daifukuan2 = daifukuan2;
        }

        public int getYiwancheng2() {
            return yiwancheng2;
        }

        public void setYiwancheng2(int yiwancheng2) {
            this.yiwancheng2 = yiwancheng2;
        }

        public int getMemberIsExamine() {
            return memberIsExamine;
        }

        public void setMemberIsExamine(int memberIsExamine) {
            this.memberIsExamine = memberIsExamine;
        }

        public int getDealerIsExamine() {
            return dealerIsExamine;
        }

        public void setDealerIsExamine(int dealerIsExamine) {
            this.dealerIsExamine = dealerIsExamine;
        }
    }
}
