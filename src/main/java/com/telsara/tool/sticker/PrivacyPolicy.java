/*
 * Reuses the TermsCondition screen and changes only the title resource and the URL it loads,
 * through the two overridden hooks.
 */
package com.telsara.tool.sticker;

import com.telsara.tool.sticker.function.Constant;

/**
 * Privacy policy page, Constant.POLICY, in the same WebView screen as the terms.
 */
public class PrivacyPolicy extends TermsCondition {

    @Override
    protected int titleId() {
        return R.string.settings_privacy_policy;
    }

    @Override
    protected String pageUrl() {
        return Constant.POLICY;
    }
}
