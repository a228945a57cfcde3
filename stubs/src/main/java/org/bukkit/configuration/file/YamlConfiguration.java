// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A config read from and written to a YAML file. */
public class YamlConfiguration extends ConfigurationSection
{
	private YamlConfiguration(Map<String, Object> map)
	{
		super(map);
	}

	/** Reads the file, or starts empty where there is none. */
	public static YamlConfiguration loadConfiguration(File file)
	{
		Map<String, Object> map = null;
		if (file.exists())
		{
			try (Reader in = new FileReader(file, StandardCharsets.UTF_8))
			{
				map = new Yaml().load(in);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
	}

	/** The defaults come from a config.yml in the plugin's jar, and neither plugin ships one. */
	public YamlConfiguration getDefaults()
	{
		return null;
	}

	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(map, out);
		}
	}
}
