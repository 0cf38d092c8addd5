/*
 * Holds a response made of a numeric code, a message and a data payload. The payload carries a
 * request id, an assumed-role user, a set of temporary credentials, and the region, bucket and
 * image domain those credentials go with. Every class here is a plain mutable holder: accessors
 * only store and return fields, with no validation, defaults or conversion. Any field is therefore
 * null when the source never set it.
 */
package com.rensarix.duoyou.game.bean.data;

public class OssBean {

    /**
     * Nothing in this class checks code before data is read, so callers must decide for themselves
     * when data is usable.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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
     * Nested static class, so it can be created and filled without an enclosing OssBean instance.
     */
    public static class DataBean {

        /**
         * These field names keep their leading capitals and the underscore in image_domain. A
         * mapper that binds keys to field names would stop matching them if they were renamed.
         */
        private String RequestId;
        private AssumedRoleUserBean AssumedRoleUser;
        private CredentialsBean Credentials;
        private String region;
        private String bucket;
        private String image_domain;

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public AssumedRoleUserBean getAssumedRoleUser() {
            return AssumedRoleUser;
        }

        public void setAssumedRoleUser(AssumedRoleUserBean AssumedRoleUser) {
            this.AssumedRoleUser = AssumedRoleUser;
        }

        public CredentialsBean getCredentials() {
            return Credentials;
        }

        public void setCredentials(CredentialsBean Credentials) {
            this.Credentials = Credentials;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getImage_domain() {
            return image_domain;
        }

        public void setImage_domain(String image_domain) {
            this.image_domain = image_domain;
        }

        /**
         * Identifies the assumed role by an id and an Arn string, both stored as given.
         */
        public static class AssumedRoleUserBean {

            private String AssumedRoleId;
            private String Arn;

            public String getAssumedRoleId() {
                return AssumedRoleId;
            }

            public void setAssumedRoleId(String AssumedRoleId) {
                this.AssumedRoleId = AssumedRoleId;
            }

            public String getArn() {
                return Arn;
            }

            public void setArn(String Arn) {
                this.Arn = Arn;
            }
        }

        /**
         * Bundles an access key id, its secret, a security token and an expiry. The secret and
         * token are kept as plain strings in memory.
         */
        public static class CredentialsBean {

            private String SecurityToken;
            /**
             * Kept as raw text. Nothing here parses it or checks whether the credentials have
             * expired.
             */
            private String Expiration;
            private String AccessKeySecret;
            private String AccessKeyId;

            public String getSecurityToken() {
                return SecurityToken;
            }

            public void setSecurityToken(String SecurityToken) {
                this.SecurityToken = SecurityToken;
            }

            public String getExpiration() {
                return Expiration;
            }

            public void setExpiration(String Expiration) {
                this.Expiration = Expiration;
            }

            public String getAccessKeySecret() {
                return AccessKeySecret;
            }

            public void setAccessKeySecret(String AccessKeySecret) {
                this.AccessKeySecret = AccessKeySecret;
            }

            public String getAccessKeyId() {
                return AccessKeyId;
            }

            public void setAccessKeyId(String AccessKeyId) {
                this.AccessKeyId = AccessKeyId;
            }
        }
    }
}
