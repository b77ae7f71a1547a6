package com.valnevex.weather.setting.presenter;

import app.weather.net.callback.PresenterView;

/**
 * Settings screen view; adds nothing to the PresenterView contract.
 */
public interface SettingView extends PresenterView {
}
