/*
 * Runs LocalComboFs end to end under the root folder in args[0]. It saves one file under a new
 * time-based id with a name meta entry and one under the uri docs/notes.txt, reads each back and
 * prints its id, uri, MD5 and meta, then deletes both and prints whether each delete found its
 * file.
 */
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import renrano.combofs.api.ComboFs;
import renrano.combofs.api.LocalComboFs;
import renrano.combofs.id.TimeIdMaker;
import renrano.combofs.model.ComboFile;
import renrano.combofs.model.FileMeta;
import renrano.combofs.path.LocalPathMaker;

/**
 * Saves two files under the root folder given as the argument, reads them back and deletes them.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException before anything is
        // written.
        ComboFs fs = new LocalComboFs(new TimeIdMaker(), new LocalPathMaker(args[0]));

        ComboFile saved = fs.save("hello".getBytes(StandardCharsets.UTF_8), FileMeta.build().add("name", "hello.txt"));
        print("by id", fs.getComboFile(saved.getId()));

        fs.save(new ByteArrayInputStream("some notes".getBytes(StandardCharsets.UTF_8)), "docs/notes.txt");
        print("by uri", fs.getComboFile("docs/notes.txt"));

        System.out.println("delete(" + saved.getId() + "): " + fs.delete(saved.getId()));
        System.out.println("delete(docs/notes.txt): " + fs.delete("docs/notes.txt"));
    }

    private static void print(String how, ComboFile file) {
        System.out.println("read " + how + ": id=" + file.getId() + " uri=" + file.getUri()
                + " md5=" + file.getMD5() + " meta=" + file.getMeta());
    }
}
