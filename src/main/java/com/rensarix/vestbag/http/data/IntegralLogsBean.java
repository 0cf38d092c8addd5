package com.rensarix.vestbag.http.data;

import java.util.List;

/**
 * Reply of "integral/logs" and "integral/sign": the points total, today's check-in state and one
 * page of the points log.
 */
public class IntegralLogsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int integral;
        /** 1 when the user has checked in today, else 0. */
        private int is_sign;
        /** Days checked in one after another up to today (or yesterday while today is open). */
        private int sign_days;
        /** Points today's check-in gives (or gave). */
        private int award;
        private List<LogsBean> logs;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getSign_days() {
            return sign_days;
        }

        public void setSign_days(int sign_days) {
            this.sign_days = sign_days;
        }

        public int getAward() {
            return award;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public void setLogs(List<LogsBean> logs) {
            this.logs = logs;
        }

        public static class LogsBean {

            private String title;
            /** Signed change, e.g. "+10". */
            private String integral;
            /** "yyyy-MM-dd HH:mm" */
            private String time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
