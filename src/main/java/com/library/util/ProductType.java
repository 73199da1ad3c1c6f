/*
 * Lists build variants, each with a name, an up value and a host value. The static checks say
 * which variant is active by comparing entry names with the fixed string "consumer". Only CONSUMER
 * has that name. So get returns CONSUMER, isConsumer and isUmuSign return true, and the other
 * checks return false.
 */
package com.library.util;

import androidx.annotation.NonNull;

/**
 * 产品和产品维度
 */
public enum ProductType {

    CONSUMER("consumer", null, null),

    ENTERPRISE("enterprise", "CN-ENT", null),

    FUJITSU("partner", "Partner", null),

    FUJITSU_TEST("partnertest", "Partner", null),

    ATES1("zates1", "ATES", "tst1"),

    ATES2("zates2", "ATES", "tst2"),

    ATES3("zates3", "ATES", "tst3"),

    ATES_STG("zatesstg", "ATES", "ates_stg"),

    ATES_PROD("zatesprod", "ATES", "ates_prod");

    @NonNull public final String name;
    public final String up;
    public final String host;

    ProductType(@NonNull String name, String up, String host) {
        this.name = name;
        this.up = up;
        this.host = host;
    }

    /**
     * Scans in declaration order and returns the first entry named "consumer". It throws only if
     * no entry has that name.
     */
    public static ProductType get() {
        for (ProductType productType : ProductType.values()) {
            if (productType.name.equals("consumer")) {
                return productType;
            }
        }
        throw new RuntimeException("Need add " + "consumer" + " in ProductType enum");
    }

    /**
     * 符合ATES对接版本
     */
    public static boolean isAtes() {
        return ATES1.name.equals("consumer") || ATES2.name.equals("consumer")
                || ATES3.name.equals("consumer")
                || ATES_STG.name.equals("consumer")
                || ATES_PROD.name.equals("consumer");
    }

    /**
     * 消费者版本
     */
    public static boolean isConsumer() {
        return CONSUMER.name.equals("consumer");
    }

    /**
     * 企业版本
     */
    public static boolean isEnterprise() {
        return ENTERPRISE.name.equals("consumer");
    }

    /**
     * 合作方版本
     */
    public static boolean isFujitsu() {
        return FUJITSU.name.equals("consumer")
                || FUJITSU_TEST.name.equals("consumer");
    }

    /**
     * 使用UmuSign的版本
     */
    public static boolean isUmuSign() {
        // Counts only the first partner entry here; the partner test entry that the partner check
        // above includes is left out.
        return isConsumer() || isEnterprise() || FUJITSU.name.equals("consumer");
    }
}
