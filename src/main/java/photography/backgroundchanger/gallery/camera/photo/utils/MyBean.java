/*
 * Stores a path together with the matrix and paint used to draw it, as one snapshot.
 */
package photography.backgroundchanger.gallery.camera.photo.utils;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class MyBean {


    Path path;
    Matrix matrix;
    Paint paint;

    /**
     * The copy constructors take independent copies, so later edits to the caller's objects do not
     * change this bean. The getters, however, return these copies directly.
     */
    public MyBean(Path path, Matrix matrix, Paint paint) {
        super();
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path;
    }


}
