/*
 * Declares the yarn price calls. Both take the Android Context first and the parameter map second.
 */
package com.meltavo.easyhometextile.api.service;

import android.content.Context;

import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.YarnPriceView;

import java.util.List;
import java.util.Map;

/**
 * 纱价管理
 */
public interface YarnPriceWebService {
    /**
     * Returns typed YarnPriceView rows rather than an ExtJsonForm.
     */
    public List<YarnPriceView> getResultList(Context context,Map<String, String> _map) throws Exception;

    /**
     * 获取纱型
     *
     * @param context
     * @param _map
     * @return
     * @throws Exception
     */
    public List<CodeItem> getYarnNameList(Context context, Map<String, String> _map) throws Exception;
}
