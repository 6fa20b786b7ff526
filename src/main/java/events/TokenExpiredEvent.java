package events;

import com.seltanex.soltefen.moment.helper.RefreshUploadTokenEvent;

/**
 * Posted when a request failed with 403 (expired upload token), so the application fetches a
 * new token. Same event as {@link RefreshUploadTokenEvent}, which the application subscribes to;
 * this subclass keeps the name its posters use.
 */
public class TokenExpiredEvent extends RefreshUploadTokenEvent {
}
