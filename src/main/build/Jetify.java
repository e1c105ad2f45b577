/*
 * Rewrites class files in place, copying each one's bytes while swapping a package prefix inside
 * the UTF-8 entries of its constant pool. Everything after the pool is copied unchanged, because
 * it refers to pool entries by index rather than by byte offset. A file is written back only when
 * at least one string changed.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Points class files built on the old support library's widgets at AndroidX's, as Jetifier does:
 * android/support/v7/widget/X becomes androidx/appcompat/widget/X in the constant pool.
 * Run as: java Jetify.java Some.class ...
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        for (String path : args) {
            DataInputStream in = new DataInputStream(new FileInputStream(path));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // These 8 bytes are the magic number and the minor and major version, copied as they
            // are.
            out.writeLong(in.readLong());
            int count = in.readUnsignedShort();
            out.writeShort(count);
            boolean changed = false;
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                out.writeByte(tag);
                if (tag == 1) {
                    String s = in.readUTF();
                    String t = s.replace("android/support/v7/widget/", "androidx/appcompat/widget/");
                    changed |= !t.equals(s);
                    out.writeUTF(t);
                } else {
                    // Tags 5 and 6 (long, double) take 8 bytes and tag 15 (method handle) takes 3.
                    // The index-only tags take 2 and the rest take 4.
                    int size = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : 4;
                    byte[] b = new byte[size];
                    in.readFully(b);
                    out.write(b);
                    // Long and double entries occupy two pool slots, so the index skips one.
                    if (size == 8) {
                        i++;
                    }
                }
            }
            out.write(in.readAllBytes());
            in.close();
            if (changed) {
                Files.write(Paths.get(path), bytes.toByteArray());
            }
        }
    }
}
