package com.quarenia.common.utils;

/**
 * Which server the app talks to. The choice is kept in SpUtils, so it holds after a restart; the
 * Custom server's URL is kept beside it by ApiDomainManager.setBaseUrlDomain.
 */
public class AppEnvironment {

    public static final String SP_SERVER_ENV = "server_env";

    public enum ServerEnvironment {
        Product, Test, Custom
    }

    public static ServerEnvironment getServerApiEnvironment() {
        String name = (String) SpUtils.get(SP_SERVER_ENV, ServerEnvironment.Product.name(), SpUtils.SP_FILE_NAME_CONFIG);
        for (ServerEnvironment environment : ServerEnvironment.values()) {
            if (environment.name().equals(name)) {
                return environment;
            }
        }
        return ServerEnvironment.Product;
    }

    public static void setServerEnvironment(ServerEnvironment environment) {
        SpUtils.put(SP_SERVER_ENV, environment.name(), SpUtils.SP_FILE_NAME_CONFIG);
    }
}
