package com.eltator.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送消息通道
 */
public class JPushCommonService extends JCommonService {
}
