package decode;

/** Outcome of an {@link ImageDecodeTask}. */
public interface ImageDecodeCallback {

    /** Text of the code found in the picture. */
    void onSuccess(String result);

    /** The picture could not be read or holds no code. */
    void onFail();
}
