/*
 * Wraps GPUImageFilter with a caller-given fragment shader and the pass-through vertex shader,
 * adding extra sampler textures from drawables. Textures have to be added before the filter is
 * initialised: onInit looks up each sampler and uploads each bitmap once, onDrawArraysPre binds
 * them to their units before every draw, and onDestroy deletes them.
 */
package photography.backgroundchanger.gallery.camera.photo.filter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Fragment-shader filter with up to five extra lookup textures. The drawables added with
 * addInputTexture become inputImageTexture2..6, in the order they were added; they are loaded as
 * GL textures when the filter initialises on the GL thread.
 */
public class IFImageFilter extends GPUImageFilter {
    private static final int MAX_TEXTURES = 5;
    /**
     * Texture units 0..2 are left to the input image; the extra textures use the units from 3 on.
     */
    private static final int FIRST_TEXTURE_UNIT = 3;

    private final Context context;
    private final ArrayList<Integer> resIds = new ArrayList<>();
    /**
     * Both arrays run parallel to resIds; only the first resIds.size() slots hold real values.
     */
    private final int[] textureIds = new int[MAX_TEXTURES];
    private final int[] uniformLocations = new int[MAX_TEXTURES];

    public IFImageFilter(Context context, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.context = context;
    }

    /**
     * Keeps the drawable for the next free sampler; any beyond the fifth is ignored.
     */
    public void addInputTexture(int resId) {
        if (resIds.size() < MAX_TEXTURES) {
            resIds.add(resId);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < resIds.size(); i++) {
            // The i-th drawable feeds the sampler numbered i + 2, so the first one added feeds
            // inputImageTexture2.
            uniformLocations[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
            // NO_TEXTURE asks for a new texture id, and true lets loadTexture recycle the decoded
            // bitmap once it is uploaded.
            textureIds[i] = OpenGlUtils.loadTexture(
                    BitmapFactory.decodeResource(context.getResources(), resIds.get(i)), OpenGlUtils.NO_TEXTURE, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(resIds.size(), textureIds, 0);
    }

    @Override
    protected void onDrawArraysPre() {
        for (int i = 0; i < resIds.size(); i++) {
            // For example the third texture (i = 2) is bound on unit 3 + 2 = 5, and its sampler
            // uniform is set to 5 to match.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + FIRST_TEXTURE_UNIT + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            GLES20.glUniform1i(uniformLocations[i], FIRST_TEXTURE_UNIT + i);
        }
    }
}
