/*
 * A named TypeToken subclass, built with the ShowBoxService that needs it, whose only state is
 * that service reference.
 */
package com.nortator.tvos.appstore.appmodule.acceleratebox.service;

import com.google.gson.reflect.TypeToken;
import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.acceleratebox.model.SwitchModel;

/**
 * Keeps IResponse<SwitchModel> readable at runtime through getType().
 */
class SwitchModelTypeToken extends TypeToken<IResponse<SwitchModel>> {

	final ShowBoxService service;

	SwitchModelTypeToken(ShowBoxService showBoxService) {
		service = showBoxService;
	}
}
