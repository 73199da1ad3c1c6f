package com.melsanor.util;

import com.library.util.NumberUtil;
import com.melsanor.flutter.channel.model.RequestData;

import app.contract.AuthProvider;
import channel.FlutterResponse;
import app.router3.BridgeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片预览
 */
public class PhotoPreviewChannelHandler implements AuthProvider {

	@Override
	public BridgeConfig getAuthSettings() {
		return new BridgeConfig(){
			@Override
			public List<String> getSupportedMethods() {
				List<String> paths = super.getSupportedMethods();
				paths.add("umu://preview/photos");
				return paths;
			}

			@Override
			public boolean handle(RequestData data, FlutterResponse response) {
				String instruction = data.method;
				Map<String, Object> args = data.args;

				if(args == null) {
					return super.handle(data, response);
				}

				if("umu://preview/photos".equals(instruction)) {
					int index = NumberUtil.parseInt(args.get("index"));
					Object objList = args.get("list");
					ArrayList<String> urls = new ArrayList<>();
					if(objList instanceof List) {
						// Each list item is read as a map, and items without a url are skipped.
						for (Map<String, Object> item : (List<Map<String, Object>>) objList) {
							Object url = item.get("url");
							if(url != null) {
								urls.add(url.toString());
							}
						}
					}
					ActivityNavigator.goUploadUrlList(getContext(), urls, index);
				}else {
					return super.handle(data, response);
				}
				return true;
			}
		};
	}
}
