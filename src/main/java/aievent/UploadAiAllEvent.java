package aievent;

/**
 * Posted when the user chose to upload all photos found by the AI scan.
 */
public class UploadAiAllEvent {
}
