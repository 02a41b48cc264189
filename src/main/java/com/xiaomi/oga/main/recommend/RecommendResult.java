package com.xiaomi.oga.main.recommend;

/**
 * POJO class for recommend finish result.
 */

public class RecommendResult {
}
