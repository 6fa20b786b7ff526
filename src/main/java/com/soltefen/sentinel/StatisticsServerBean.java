package com.soltefen.sentinel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * The body posted to the statistics endpoint: the statistics to send under "data". It is built
 * from StatisticsBean objects, or from the lines of a statistics log file, each line being one
 * StatisticsBean as JSON. When nothing usable is given, data stays null and the caller skips it.
 */
public class StatisticsServerBean {

    public boolean debug;
    public List<StatisticsBean> data;

    public StatisticsServerBean(List<?> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        List<StatisticsBean> beans = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof StatisticsBean) {
                beans.add((StatisticsBean) item);
            } else if (item instanceof String) {
                // One line of the log file; a line that is not a statistic is dropped.
                try {
                    StatisticsBean bean = gson.fromJson((String) item, StatisticsBean.class);
                    if (bean != null) {
                        beans.add(bean);
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!beans.isEmpty()) {
            data = beans;
        }
    }
}
