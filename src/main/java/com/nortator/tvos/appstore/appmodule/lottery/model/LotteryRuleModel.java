package com.nortator.tvos.appstore.appmodule.lottery.model;

/**
 * The lottery rules text of /api/lottery/rule.
 */
public class LotteryRuleModel {
    private String rule;

    public String getRule() {
        return rule;
    }
}
