// Stand-in for the S3D library's s3d.shader.res.ShaderSources: plain GLSL ES 2.0 sources of the pass-through programs S3DDraw builds.
package s3d.shader.res;

/**
 * GLSL ES sources: a vertex shader applying MVP and texture matrices, and fragment shaders
 * sampling a 2D or an external OES texture.
 */
public final class ShaderSources {

    private ShaderSources() {
    }

    public static final String vertex =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTexCoord = (uSTMatrix * aTexCoord).xy;\n"
            + "}\n";

    public static final String fragfbo =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";

    public static final String fragfbooes =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
}
