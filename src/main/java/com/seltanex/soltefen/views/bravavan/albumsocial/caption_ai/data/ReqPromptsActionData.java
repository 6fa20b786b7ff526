package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.data;

/**
 * Body of an AI caption request: the prompt text picked, the album or moment it is for (one of
 * event_id or moment_id), and the caption written so far.
 */
public class ReqPromptsActionData {
    private String prompt;
    private String event_id;
    private String moment_id;
    private String ai_caption;

    public ReqPromptsActionData(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public void setAi_caption(String ai_caption) {
        this.ai_caption = ai_caption;
    }
}
