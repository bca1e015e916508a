// Stand-in for the Bukkit API's YamlConfiguration: loads a YAML file with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            config.root = new Yaml().load(reader);
        } catch (IOException e) {
            // A failed read is printed to standard error, not through Bukkit's logger.
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
