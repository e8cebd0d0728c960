/*
 * Two process-wide static lists of dictionary entries, one per word bank, shared by any code that
 * reads or refills them.
 */
package com.meltavo.easyhometextile.main;

import com.meltavo.easyhometextile.api.model.EndictView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据：电子词典的联想词列表（英文词库、纺织词库）
 */
public class Easyhometextile {
    public static List<EndictView> _listENDData = new ArrayList<EndictView>();
    public static List<EndictView> _listMCDData = new ArrayList<EndictView>();
}
