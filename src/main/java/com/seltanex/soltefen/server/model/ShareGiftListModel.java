package com.seltanex.soltefen.server.model;

import java.util.List;

public class ShareGiftListModel {
    public String tips;
    public List<ShareGiftModel> list;
}
