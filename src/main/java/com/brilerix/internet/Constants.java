package com.brilerix.internet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server addresses and sign-in values, read from the settings file assets/constants.properties
 * (one key per getter). A value may hold {base}, which stands for the base_url setting; the system
 * property base_url, when set, overrides it (tests and the start command point it at the stand-in).
 */
public final class Constants {
    private static Constants instance;
    private final Properties values = new Properties();

    private Constants() {
        try (InputStream in = AppDelegate.getInstance().getApplicationContext().getAssets().open("constants.properties")) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/constants.properties is missing", e);
        }
    }

    public static synchronized Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    public String baseUrl() {
        String base = System.getProperty("base_url", values.getProperty("base_url"));
        return base.endsWith("/") ? base : base + "/";
    }

    private String get(String key) {
        String base = baseUrl();
        return values.getProperty(key).replace("{base}", base.substring(0, base.length() - 1));
    }

    /**
     * A URL on a host written in the code (tv-api.example …), moved to the URL that the setting of
     * that host's name gives, when there is one.
     */
    public String hostUrl(String url) {
        String host = java.net.URI.create(url).getHost();
        return host != null && values.containsKey(host) ? get(host) + url.substring(url.indexOf(host) + host.length()) : url;
    }

    public String F020440f6() {
        return get("F020440f6");
    }

    public String F04ab60bc() {
        return get("F04ab60bc");
    }

    public String F0692317F() {
        return get("F0692317F");
    }

    public String F0ca8c48e() {
        return get("F0ca8c48e");
    }

    public String F18ab2b98() {
        return get("F18ab2b98");
    }

    public String F1b0745bf() {
        return get("F1b0745bf");
    }

    public String F3D9F333A() {
        return get("F3D9F333A");
    }

    public String F4148be56() {
        return get("F4148be56");
    }

    public String F48628b49() {
        return get("F48628b49");
    }

    public String F59dfb1c0() {
        return get("F59dfb1c0");
    }

    public String F604668e1() {
        return get("F604668e1");
    }

    public String F624ec337() {
        return get("F624ec337");
    }

    public String F6ee05df9() {
        return get("F6ee05df9");
    }

    public String F6fe11bc8() {
        return get("F6fe11bc8");
    }

    public String F7406ff09() {
        return get("F7406ff09");
    }

    public String F7506ff09() {
        return get("F7506ff09");
    }

    public String F7506ff10() {
        return get("F7506ff10");
    }

    public String F94027e6f() {
        return get("F94027e6f");
    }

    public String FC197EEAE() {
        return get("FC197EEAE");
    }

    public String Fab2b0e09() {
        return get("Fab2b0e09");
    }

    public String Fbdef6330() {
        return get("Fbdef6330");
    }

    public String Fccd83952() {
        return get("Fccd83952");
    }

    public String Fd12f231c() {
        return get("Fd12f231c");
    }

    public String Fd6e3c01b() {
        return get("Fd6e3c01b");
    }

    public String Fe0c2ae9e() {
        return get("Fe0c2ae9e");
    }

    public String Fe54a2fc7() {
        return get("Fe54a2fc7");
    }

    public String Fe8ed80d7() {
        return get("Fe8ed80d7");
    }

    public String Fee12c08d() {
        return get("Fee12c08d");
    }

    public String Ff07c6783() {
        return get("Ff07c6783");
    }
}
