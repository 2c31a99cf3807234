// Stand-in for OkGo 3.x com.lzy.okgo.model.Progress (minified name): the state of an upload, handed to uploadProgress.
package b.n.a.j;

public class c_2 {
    public long totalSize;
    public long currentSize;
    public float fraction;
}
