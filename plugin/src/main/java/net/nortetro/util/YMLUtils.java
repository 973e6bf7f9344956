/*
 * Reads and writes single keys of a YAML file through Bukkit's YamlConfiguration, loading the file
 * again on every call so no parsed state is kept between calls. Each typed read loads the file,
 * then runs checkCorrupt, which may replace the file when the key is absent; the returned value
 * still comes from the copy loaded before that check.
 */
package net.nortetro.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings( "deprecation" )
public class YMLUtils {
    private File file;
    private Configuration config;
    public YMLUtils( File f, Configuration c ) {
        this.file = f;
        this.config = c;
    }
    public boolean isOK(  ) {
        // Only checks that the file exists, not that it parses.
        if ( !this.file.exists() ) { return false; }
        return true;
    }
    public void write( String root, Object x ) {
        YamlConfiguration config = this.load();
        config.set(root, x);
        try {
            config.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public Boolean readBoolean( String root ) {
        YamlConfiguration config = this.load();
        this.checkCorrupt(root);
        // A missing or non-boolean key reads as true, not false.
        return config.getBoolean(root, true);
    }
    public Double readDouble( String root ) {
        YamlConfiguration config = this.load();
        this.checkCorrupt(root);
        // A missing key reads as 0.0.
        return config.getDouble(root, 0);
    }
    public int readInt( String root ) {
        YamlConfiguration config = this.load();
        this.checkCorrupt(root);
        return config.getInt(root);
    }
    public List<?> readList( String root ) {
        YamlConfiguration config = this.load();
        this.checkCorrupt(root);
        return config.getList(root);
    }
    public String readString( String root ) {
        YamlConfiguration config = this.load();
        this.checkCorrupt(root);
        return config.getString(root);
    }
    public YamlConfiguration load(  ) {
        File f = this.file;
        YamlConfiguration config;
        try {
            config = new YamlConfiguration();
            config.load(f);
            return config;
        } catch (Exception e) { e.printStackTrace(); }
        // A file that couldn't be read or parsed reads as empty. Unless the configuration is
        // protected, it is first moved aside as ".corrupt", as checkCorrupt does.
        if ( !this.config.isProtected() ) { f.renameTo(new File(f.getPath() + ".corrupt")); }
        return new YamlConfiguration();
    }
    // When the key is missing and the configuration is not protected, the file
    // is moved aside as ".corrupt" and recreated with the defaults.
    private boolean checkCorrupt( String root ) {
        // Protected configurations are never moved or recreated here.
        if ( config.isProtected() ) { return false; }
        File f = this.file;
        // This is a second, separate load of the file, made after the caller's own load.
        if ( !this.load().contains(root)) {
            // fileNew is the same File object, and renameTo does not change its path, so it still
            // names the original location, which is then cleared and created empty.
            File fileNew = this.file;
            this.file.renameTo(new File(f.getPath().replace(f.getName(), 
                    f.getName() + ".corrupt")));
            if ( fileNew.exists() ) { fileNew.delete(); }
            try {
                fileNew.createNewFile();
            } catch (IOException e) { e.printStackTrace(); }
            // The Configuration fills the fresh empty file.
            config.addDefaults();
            return true;
        }
        return false;
    }
}
