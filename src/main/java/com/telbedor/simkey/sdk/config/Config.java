/*
 * Holds the SDK's start-up settings in an immutable object that only its nested Builder can
 * create. Callers get a Builder from Build(), set the public options, and call build(), which
 * copies every builder field into a new Config. Settings without a public setter keep the
 * builder's defaults: type and sdkType are 2, scmKeyLen is 0, needShowFirstLogin is false, and the
 * URLs, name and launch mode stay null or false. The getters then expose those values, except
 * getQuantumName, which returns a fixed name.
 */
package com.telbedor.simkey.sdk.config;

/**
 * SIMKey     SDK
 */

public class Config {
    private String quantumName;// 量子盾公司名称
    private String pin;// 初始化密码
    private String reception_url;// 前置机拼接域名
    private String unifiedIdUrl;// 统一认证拼接域名
    private int type;  //接口配置，默认2
    private boolean launchServiceMode;// 是否启动服务模式

    private int sdkType;// SDK类型，默认2
    private Integer spmType;// SPM类型
    private String secretServiceUrl;// SPM KMS服务地址
    private String appId;// spm串联密码参数
    private String account;// spm串联密码参数
    private String qdnsUrl;// qdns地址
    private Boolean needShowFirstLogin;// 进入页面后登录展示页
    private Integer scmKeyLen;// SCM密钥长度（默认0）
    private String scmAuthCode;// SCM授权码

    /**
     * Private, so the only way to get an instance is Builder.build().
     */
    private Config() {
    }

    /**
     * 创建构造SimKeyConfig
     */
    public static Builder Build() {
        return new Builder();
    }

    public String getQuantumName() {
        // Returns a fixed name whatever the builder held; toString still prints the stored
        // quantumName field, which can differ.
        return "CtqKmsApp";
    }

    public String getPin() {
        return pin;
    }

    public String getReception_url() {
        return reception_url;
    }

    public String getUnifiedIdUrl() {
        return unifiedIdUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isLaunchServiceMode() {
        return launchServiceMode;
    }

    public int getSdkType() {
        return sdkType;
    }

    /**
     * Boxed and null by default because the builder sets no default, so unboxing the result
     * without a null check can throw.
     */
    public Integer getSpmType() {
        return spmType;
    }

    public String getSecretServiceUrl() {
        return secretServiceUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccount() {
        return account;
    }

    public String getQdnsUrl() {
        return qdnsUrl;
    }

    public Boolean getNeedShowFirstLogin() {
        return needShowFirstLogin;
    }

    public Integer getScmKeyLen() {
        return scmKeyLen;
    }

    public String getScmAuthCode() {
        return scmAuthCode;
    }


    @Override
    public String toString() {
        // Prints only the name field, spmType, appId, account, qdnsUrl and needShowFirstLogin;
        // pin, scmAuthCode, the URLs and the type values are left out of the text.
        return "SimKeyConfig{" +
                "quantumName='" + quantumName + '\'' +
                ", spmType=" + spmType +
                ", appId='" + appId + '\'' +
                ", account='" + account + '\'' +
                ", qdnsUrl='" + qdnsUrl + '\'' +
                ", needShowFirstLogin=" + needShowFirstLogin +
                '}';
    }

    /**
     * Config 构造器
     */
    public static final class Builder {
        private String quantumName;
        private String pin;
        private String reception_url;
        private String unifiedIdUrl;
        /**
         * These defaults reach Config unchanged unless a setter runs; for example, building with
         * no calls gives type 2, sdkType 2, scmKeyLen 0 and needShowFirstLogin false.
         */
        private int type = 2;
        private boolean launchServiceMode;
        private int sdkType = 2;
        private Integer spmType;
        private String secretServiceUrl;
        private String appId;
        private String account;
        private String qdnsUrl;
        private Boolean needShowFirstLogin = false;
        private Integer scmKeyLen = 0;
        private String scmAuthCode;

        private Builder() {
        }

        /**
         * Private, like the other setters up to unifiedIdUrl, so only code inside Config can call
         * it; outside callers cannot change this value.
         */
        private Builder launchServiceMode(boolean launchServiceMode) {
            this.launchServiceMode = launchServiceMode;
            return this;
        }

        private Builder quantumName(String quantumName) {
            this.quantumName = quantumName;
            return this;
        }

        private Builder reception_url(String reception_url) {
            this.reception_url = reception_url;
            return this;
        }

        private Builder scmKeyLen(Integer scmKeyLen) {
            this.scmKeyLen = scmKeyLen;
            return this;
        }

        private Builder sdkType(int sdkType) {
            this.sdkType = sdkType;
            return this;
        }

        private Builder secretServiceUrl(String secretServiceUrl) {
            this.secretServiceUrl = secretServiceUrl;
            return this;
        }

        private Builder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * Sets both addresses: calling it with a value leaves reception_url and unifiedIdUrl
         * equal, overwriting any earlier reception_url.
         */
        private Builder unifiedIdUrl(String unifiedIdUrl) {
            this.reception_url = unifiedIdUrl;
            this.unifiedIdUrl = unifiedIdUrl;
            return this;
        }

        public Builder account(String account) {
            this.account = account;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Each call makes a new Config from the builder's current fields, so one builder can
         * produce several configs, and later setter calls do not affect configs already built.
         */
        public Config build() {

            Config config = new Config();

            config.quantumName = quantumName;
            config.pin = pin;
            config.reception_url = reception_url;
            config.unifiedIdUrl = unifiedIdUrl;
            config.type = type;
            config.launchServiceMode = launchServiceMode;
            config.sdkType = sdkType;
            config.spmType = spmType;
            config.secretServiceUrl = secretServiceUrl;
            config.appId = appId;
            config.account = account;
            config.qdnsUrl = qdnsUrl;
            config.needShowFirstLogin = needShowFirstLogin;
            config.scmKeyLen = scmKeyLen;
            config.scmAuthCode = scmAuthCode;
            return config;
        }

        /**
         * Accepts null, which replaces the false default, and getNeedShowFirstLogin then returns
         * null.
         */
        public Builder needShowFirstLogin(Boolean needShowFirstLogin) {
            this.needShowFirstLogin = needShowFirstLogin;
            return this;
        }

        public Builder pin(String pin) {
            this.pin = pin;
            return this;
        }

        public Builder qdnsUrl(String qdnsUrl) {
            this.qdnsUrl = qdnsUrl;
            return this;
        }

        public Builder scmAuthCode(String scmAuthCode) {
            this.scmAuthCode = scmAuthCode;
            return this;
        }

        public Builder spmType(Integer spmType) {
            this.spmType = spmType;
            return this;
        }
    }
}
