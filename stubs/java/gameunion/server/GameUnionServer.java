// Stand-in for the game-union server (the SDK's backend, not available here): a plain HTTP server on
// loopback, on the JDK's com.sun.net.httpserver, that answers the paths the SDK calls.
package gameunion.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One server for the game union's REST paths, the account paths, the key agreement of the
 * client's ECDH step, the analytics collector and the game's own (CP) account server.
 * <p>
 * {@link #start()} binds a free loopback port and sets the settings that point the SDK at it:
 * the system property {@value #URL_SETTING} (read by SdkUrls for the game-union and analytics
 * addresses) and the analytics route of the address lookup ({@value #HA_ROUTE}). Answers are
 * {@code {"code":"0","msg":"success","data":<bean>}}; a request sent encrypted
 * ({@code {"decryptData":"iv:cipher"}}, AES-GCM with the key agreed on {@code /dca/ecdh/access})
 * is answered with the bean encrypted the same way under {@code data.encryptedData}, and with code
 * 9005 when no agreed key opens it.
 */
public final class GameUnionServer {
    public static final String URL_SETTING = "gcjoint.server.url";
    public static final String HA_ROUTE = "grs.com.hihonor.hianalytics.ROOT";
    /** Path the analytics stand-in posts its batches to. */
    public static final String HA_COLLECT = "/hianalytics/collect";
    /** Path of the game's own account server (set as the CP cloud URL). */
    public static final String CP_ACCOUNT = "/cp/account/info";

    private static final Provider BC = new BouncyCastleProvider();
    private static final Gson GSON = new Gson();
    private static GameUnionServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    private final SecureRandom random = new SecureRandom();
    /** Agreed AES keys by client uuid, newest last. */
    private final Map<String, byte[]> keys = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Session> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String[]> sysConfigs = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, JsonElement> contents = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, App> apps = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<String> agreements = Collections.synchronizedSet(new HashSet<>());
    private final List<String[]> received = Collections.synchronizedList(new ArrayList<>());
    private volatile String agreementDate = "20240101";

    private GameUnionServer() throws IOException {
        // answers leave at once (no Nagle wait for the client's delayed ACK, about 40 ms an answer)
        System.setProperty("sun.net.httpserver.nodelay", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-union-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server once per process (later calls return the running one) and sets the settings. */
    public static synchronized GameUnionServer start() {
        if (running == null) {
            try {
                running = new GameUnionServer();
            } catch (IOException e) {
                throw new IllegalStateException("game union server: " + e, e);
            }
            running.http.start();
        }
        System.setProperty(URL_SETTING, running.url);
        System.setProperty(HA_ROUTE, running.url);
        return running;
    }

    /** Stops the server and clears the settings. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
        System.clearProperty(URL_SETTING);
        System.clearProperty(HA_ROUTE);
    }

    public String url() {
        return url;
    }

    /** Publishes config {@code name} at {@code version}; sysconfig answers it to clients holding another version. */
    public void putSysConfig(String name, String version, String value) {
        sysConfigs.put(name, new String[]{version, value});
    }

    /**
     * Sets the data the server answers on a content path (activities and announcements lists, the
     * VIP hint of a payment); the other paths answer from the server's own tables.
     */
    public void setContent(String path, String dataJson) {
        contents.put(path, JsonParser.parseString(dataJson));
    }

    /** Publishes a version of an app: update checks and app details answer it; the apk is served at apkUrl. */
    public void publishApp(String packageName, long versionCode, String versionName, boolean forceUpdate, byte[] apk) {
        apps.put(packageName, new App(packageName, versionCode, versionName, forceUpdate, apk));
    }

    /** The date of the latest agreements; users who agreed before it have not agreed to the latest. */
    public void setAgreementDate(String yyyymmdd) {
        agreementDate = yyyymmdd;
    }

    /** The bodies (decrypted) received on a path, oldest first. */
    public List<JsonObject> received(String path) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (received) {
            for (String[] r : received) {
                if (r[0].equals(path)) {
                    list.add(parseObject(r[1]));
                }
            }
        }
        return list;
    }

    /** Forgets the received bodies. */
    public void clearReceived() {
        received.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.startsWith("/apk/")) {
                App app = apps.get(path.substring(5, path.length() - 4));
                if (app == null) {
                    send(exchange, 404, "application/octet-stream", new byte[0]);
                } else {
                    send(exchange, 200, "application/vnd.android.package-archive", app.apk);
                }
                return;
            }
            if (path.equals("/dca/ecdh/access")) {
                send(exchange, 200, "application/json", agreeKey(exchange, body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject request = parseObject(body);
            byte[] key = null;
            if (request.has("decryptData")) {
                String[] parts = request.get("decryptData").getAsString().split(":");
                for (byte[] candidate : candidateKeys(exchange.getRequestHeaders().getFirst("x-uuid"))) {
                    byte[] plain = parts.length < 2 ? null : decrypt(candidate, parts[0], parts[1]);
                    if (plain != null) {
                        key = candidate;
                        body = new String(plain, StandardCharsets.UTF_8);
                        request = parseObject(body);
                        break;
                    }
                }
                if (key == null) {
                    sendJson(exchange, envelope("9005", "key expired", null));
                    return;
                }
            }
            received.add(new String[]{path, body});
            if (path.equals(HA_COLLECT)) {
                sendJson(exchange, envelope("0", "success", null));
                return;
            }
            JsonObject bean = answer(path, request, exchange.getRequestHeaders().getFirst("Area-Id"));
            if (bean == null) {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (key == null) {
                sendJson(exchange, envelope("0", "success", bean));
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("encryptedData", encrypt(key, bean.toString().getBytes(StandardCharsets.UTF_8)));
                sendJson(exchange, envelope("0", "success", data));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The bean answered on a path (area: the phone's country the client sends), or null for a path this server does not know. */
    private JsonObject answer(String path, JsonObject req, String area) {
        JsonObject tInfo = req.has("tInfo") && req.get("tInfo").isJsonObject() ? req.getAsJsonObject("tInfo") : new JsonObject();
        switch (path) {
            case "/game/union/sysconfig/v1/get":
                return ok(sysConfig(req));
            case "/game/union/activity/v2/config/list":
                return ok(content(path, "{\"shieldLogic\":0,\"unionActivities\":[]}"));
            case "/game/union/announcement/v1/list":
                return ok(content(path, "{\"shieldLogic\":0,\"announcements\":[]}"));
            case "/game/union/vip/v1/pay/callback":
                return ok(content(path, "{\"upgradeInfo\":{\"upgraded\":0,\"currentGrade\":0,\"growVal\":0,"
                        + "\"totalGrowVal\":0},\"activities\":[]}"));
            case "/game/union/app/v1/check/update":
                return checkUpdate(req);
            case "/game/appApi/v1/detail/base":
                return appDetail(req);
            case "/game/union/sysconfig/v1/account/upgrade":
                return accountUpgrade(req);
            case "/game/union/sdk/v1/gamerole/update":
                return session(tInfo) == null ? fail(7001, "token invalid") : ok(null);
            case "/game/union/ams/v1/user/agree":
                return agree("uid:" + str(req, "packageName") + ":" + str(req, "uid"), str(req, "uid"));
            case "/game/union/ams/v1/tourist/agree":
                return agree("udid:" + str(req, "packageName") + ":" + str(req, "uuid"), str(req, "uuid"));
            case "/game/union/ams/v1/user/check":
                return signCheck("uid:" + str(req, "packageName") + ":" + str(req, "uid"), "UID");
            case "/game/union/ams/v1/tourist/check":
                return signCheck("udid:" + str(req, "packageName") + ":" + str(req, "uuid"), "UUID");
            case "/game/union/sdk/v1/user/login":
                return login(req, tInfo, area);
            case "/game/union/sdk/v1/user/token/refresh":
                return refresh(req, tInfo);
            case "/game/union/sdk/v1/user/logout":
                return logout(tInfo);
            case "/game/union/sdk/v2/user/real/authorize":
                return realName(req, tInfo);
            case "/game/union/sdk/v1/user/playRemainSeconds":
                return remainSeconds(tInfo);
            case "/game/union/sdk/v1/user/heartbeat":
            case "/game/union/sdk/v1/user/heartbeat/invalid":
                return heartbeat(tInfo);
            case CP_ACCOUNT:
                return cpAccount(req);
            default:
                return null;
        }
    }

    // ---- content and configs

    private JsonElement content(String path, String empty) {
        JsonElement data = contents.get(path);
        return data != null ? data : JsonParser.parseString(empty);
    }

    /** The configs asked for whose published version differs from the client's. */
    private JsonArray sysConfig(JsonObject req) {
        JsonArray list = new JsonArray();
        JsonArray asked = req.has("configs") ? req.getAsJsonArray("configs") : new JsonArray();
        for (JsonElement e : asked) {
            String name = str(e.getAsJsonObject(), "name");
            String[] config = sysConfigs.get(name);
            if (config != null && !config[0].equals(str(e.getAsJsonObject(), "localVersion"))) {
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                item.addProperty("version", config[0]);
                item.addProperty("value", config[1]);
                list.add(item);
            }
        }
        return list;
    }

    private JsonObject checkUpdate(JsonObject req) {
        App app = apps.get(str(req, "packageName"));
        long installed = req.has("versionCode") ? req.get("versionCode").getAsLong() : 0L;
        if (app == null || app.versionCode <= installed) {
            return ok(null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("apkUrl", url + "/apk/" + app.packageName + ".apk");
        data.addProperty("apkSign", app.sha256);
        data.addProperty("forceUpdate", app.forceUpdate);
        data.addProperty("updateDescription", app.versionName);
        data.addProperty("versionCode", app.versionCode);
        data.addProperty("versionName", app.versionName);
        data.addProperty("apkSize", app.apk.length);
        data.addProperty("packageName", app.packageName);
        return ok(data);
    }

    private JsonObject appDetail(JsonObject req) {
        App app = apps.get(str(req, "pName"));
        if (app == null) {
            return fail(404, "no such app");
        }
        JsonObject bean = ok(null);
        bean.addProperty("apkId", Math.abs((long) app.packageName.hashCode()));
        bean.addProperty("apkName", app.packageName);
        bean.addProperty("pName", app.packageName);
        bean.addProperty("downUrl", url + "/apk/" + app.packageName + ".apk");
        bean.addProperty("md5", app.md5);
        bean.addProperty("verCode", app.versionCode);
        bean.addProperty("hot", 0);
        bean.addProperty("isDeveloperGame", false);
        return bean;
    }

    /** The newest published account app (package com.hihonor.id) when newer than the request's version. */
    private JsonObject accountUpgrade(JsonObject req) {
        App app = apps.get("com.hihonor.id");
        if (app == null || app.versionCode <= (req.has("version") ? req.get("version").getAsLong() : 0L)) {
            return ok(null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("downloadUrl", url + "/apk/" + app.packageName + ".apk");
        data.addProperty("sign", app.sha256);
        data.addProperty("versionName", app.versionName);
        data.addProperty("versionCode", app.versionCode);
        data.addProperty("forceUpdate", app.forceUpdate);
        return ok(data);
    }

    // ---- agreements (AMS answers use errorCode "0000")

    private JsonObject agree(String signKey, String id) {
        JsonObject bean = new JsonObject();
        if (id.isEmpty()) {
            bean.addProperty("errorCode", "1001");
            bean.addProperty("errorMessage", "no user id");
            return bean;
        }
        agreements.add(signKey + "@" + agreementDate);
        agreements.add(signKey);
        bean.addProperty("errorCode", "0000");
        bean.addProperty("errorMessage", "");
        return bean;
    }

    private JsonObject signCheck(String signKey, String kind) {
        JsonObject data = new JsonObject();
        data.addProperty("has" + kind + "Agreed", agreements.contains(signKey));
        data.addProperty("has" + kind + "AgreedLatest", agreements.contains(signKey + "@" + agreementDate));
        data.addProperty("agreementUpdateContent", "");
        data.addProperty("privacyUpdateContent", "");
        data.addProperty("latestAgreementDate", agreementDate);
        JsonObject bean = new JsonObject();
        bean.addProperty("errorCode", "0000");
        bean.addProperty("errorMessage", "");
        bean.add("data", data);
        return bean;
    }

    // ---- accounts

    /** The account's country is that of the phone it first signs in on. */
    private JsonObject login(JsonObject req, JsonObject tInfo, String area) {
        String code = str(req, "oauthCode");
        if (code.isEmpty()) {
            return fail(1001, "no authorization code");
        }
        String openId = str(tInfo, "openId");
        if (openId.isEmpty()) {
            openId = sha256(str(req, "appId") + "|" + code).substring(0, 32);
        }
        Account account = accounts.computeIfAbsent(openId, id -> new Account(id, area));
        boolean firstLogin = !account.loggedInBefore;
        account.loggedInBefore = true;
        JsonObject data = loginData(newSession(str(req, "appId"), account), req);
        data.addProperty("firstLogin", firstLogin);
        return ok(data);
    }

    private JsonObject refresh(JsonObject req, JsonObject tInfo) {
        Session old = session(tInfo);
        if (old == null) {
            return fail(7001, "token invalid");
        }
        sessions.remove(old.token);
        JsonObject data = loginData(newSession(old.appId, old.account), req);
        data.addProperty("firstLogin", false);
        return ok(data);
    }

    private JsonObject logout(JsonObject tInfo) {
        Session s = session(tInfo);
        if (s != null) {
            sessions.remove(s.token);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isLogin", false);
        return ok(data);
    }

    /** Real-name check: an 18-character id number whose birth date (characters 7-14) gives the age. */
    private JsonObject realName(JsonObject req, JsonObject tInfo) {
        Session s = session(tInfo);
        if (s == null) {
            return fail(7001, "token invalid");
        }
        String id = openIdNumber(str(req, "idNumber"));
        if (id.length() != 18 || str(req, "realName").isEmpty() || !id.substring(6, 14).matches("\\d{8}")) {
            return fail(1002, "id number or name invalid");
        }
        int birth = Integer.parseInt(id.substring(6, 14));
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        s.account.hasRealName = true;
        s.account.adult = today - birth >= 180000;
        return ok(realInfo(s.account));
    }

    /** The private half of the key pair whose public half the SDK ships as gcjoint_sdk_public_key. */
    private static final String ID_NUMBER_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCw2nOnWNRZU8pn3pAeOSII1/PIZ1gTKuQsFUedBM0UARN311TYSPEZpCm+rZTHJKGjzrQymR0TlpMBY7vwjyeBWUDEAzLHtickWFNYNXKADJWPK+UMQcHQj1DfRExdAVxjyP5UVOxKvwYxODLMn0NPZ5s079gvmFG2QIW5LezRrTq2+5NBbnsy9lvZahpNiATg4qhD790d6QnNZT7htdtnR/BdYHxIvl9eEd428usyG2UzlPtjZ983tYQ0/VMT6nMfi/Gpap9PYEgvApAvd2wAGiX4zzmqElL/MOiq6Qzs/Q1L000GGc+ZjEPSF5E7aW8e3tn/VpASbyFDuEMa8yvDAgMBAAECggEAPUNnZfS1Fr6acpHcLcQP4K1iUy1NitJEWWsDtEZ5/jCDPHP4/bWC46WFGnsJ+1RatCKCNLbqpiL2iLgyXhpRDpNLBruu5xTYCVSZhoh5QhdZ5c9IWI8c4zEKTFVd+Kfkh+KUC8WhVyFGNV2o505SZFrZHqTpKE+lGrPOPwBENbuuIW84AfaS3Auz6ADfuM2iHer5h1c+Ru9T3HetckTTYfga91CH1a/JQ637VgAnQLnU65ePhVEC6RojJW0GRecwvbJhO0aPLG6m+bssuAigzdgCfYp0fAx6CJUipI3oe1KGs2xrgg39CMSZ1gV6kQ+xodQ6w7sFZ6EGIQQI4LTJOQKBgQD1KQY6iKhBVJh31rFp36OQbpgxSMz0D7S886Y8hemi0LaeQhUPd4vrp5u4+uwz/2gx54cFZfSYtYDofm68ByhK4vhJSIvZ5oElvLjX8Zwt7nu6VkgcZEAZlPRYhZvd3dr+jNkIEF+YxuxnviMfcXPmE1kfoPGZFR86cOswZxDM+QKBgQC4rEJtIqy4mIsTR0z5upKkAO3l9t7w8mbDjvM2ue3cthRS4rXSIdf/8fDwPeMOn97WhbL7hb8YOrxfO2U58q1BRAA4lV/+C4AQsAYixDK/kOnQyz3QAe7GYRV+atBJhxFM/1Ga4q/627HYHOp8jTpLxPZpMmE7F0mw7wBQUEjZmwKBgDf9CX4erYZWAogD0Pqj51/Z0goXXS8z0wv//Ov/jS7wyXP1FYg1vg+wdIDXVVA+uRYEkTJraWPit7DhBvsMC2im0xsxZTb7TG1I31H5zLg0qa8Re2B4iKcO/Iqm4MTXoObXVc1gp+RlMaIzqyPILjbSHl15zRMv3rTjCuM/9ndJAoGAUo9YZxgQZbp0upqutBqQAlgUAzI5+zgzbwwSeY3n5DtWnLOUG6xbt6X/VDgmsVwRsJA3MzFY/EkN+/k+yQhQIpR3ENTfBGE50LwREivqkDAGB/1E1iB3EiNHC6xPEAAdYPHoFrlveVQMjxRmVGaDAGq+ysrmIxfHLx26Yy1xVC8CgYEA1ao+3LF/eeKXYcnDfun7+o5r8BcbNiYL/YskwVPDSlQOygl+T7n1dvpuWD+CJdYn6GQIdaX9TuQ5C4pFerPcz3E760+HAuuJVbzn5BmKR9X1rhHVtGtymzjuQfITJtbbpKL/gB49wf7ybv8tkz+PxIBxJftQzGUs3hiMXE0fbR4=";

    /** The SDK sends the id number RSA-OAEP encrypted with the shipped public key; one not encrypted stays as sent. */
    private static String openIdNumber(String sent) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(ID_NUMBER_KEY))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return sent;
        }
    }

    /** Seconds of play left today: 0 (no limit) for adults, an hour otherwise. */
    private JsonObject remainSeconds(JsonObject tInfo) {
        Session s = session(tInfo);
        if (s == null) {
            return fail(7001, "token invalid");
        }
        JsonObject data = new JsonObject();
        data.addProperty("remainSeconds", s.account.adult ? 0 : 3600);
        return ok(data);
    }

    private JsonObject heartbeat(JsonObject tInfo) {
        Session s = session(tInfo);
        if (s == null) {
            return fail(7001, "token invalid");
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            return fail(7002, "token expired");
        }
        JsonObject bean = ok(null);
        bean.addProperty("id", s.account.openId);
        return bean;
    }

    /** The game's own server: turns the authorization code into its access token. */
    private JsonObject cpAccount(JsonObject req) {
        if (str(req, "authCode").isEmpty() || str(req, "appid").isEmpty()) {
            return fail(1001, "no authorization code");
        }
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", sha256(str(req, "appid") + "|" + str(req, "authCode")));
        return ok(data);
    }

    private Session newSession(String appId, Account account) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), appId, account,
                System.currentTimeMillis() + 3600_000L);
        sessions.put(s.token, s);
        return s;
    }

    private Session session(JsonObject tInfo) {
        return sessions.get(str(tInfo, "accessToken"));
    }

    private JsonObject loginData(Session s, JsonObject req) {
        JsonObject token = new JsonObject();
        token.addProperty("openId", s.account.openId);
        token.addProperty("token", s.token);
        token.addProperty("unionId", sha256("union|" + s.account.openId).substring(0, 32));
        token.addProperty("expireTimeout", 3600);
        JsonObject data = new JsonObject();
        data.addProperty("appId", s.appId);
        data.addProperty("country", s.account.country);
        String name = sha256("account|" + s.account.openId);
        data.addProperty("userAccount", name.substring(0, 8));
        data.addProperty("displayName", "player-" + name.substring(0, 6));
        data.addProperty("headPictureURL", "");
        data.add("unionToken", token);
        data.add("realInfo", realInfo(s.account));
        data.addProperty("realNameAuthMode", req.has("realNameAuthMode") ? req.get("realNameAuthMode").getAsInt() : 0);
        return data;
    }

    private static JsonObject realInfo(Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("hasRealName", account.hasRealName);
        info.addProperty("isAdult", account.adult);
        return info;
    }

    // ---- key agreement and AES-GCM, the server side of the client's ECDH step

    private String agreeKey(HttpExchange exchange, String body) {
        JsonObject answer = new JsonObject();
        try {
            String clientKey = parseObject(body).get("signature").getAsString();
            PublicKey peer = KeyFactory.getInstance("EC", BC)
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(clientKey)));
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECGenParameterSpec("secp256k1"));
            KeyPair pair = generator.generateKeyPair();
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH", BC);
            agreement.init(pair.getPrivate());
            agreement.doPhase(peer, true);
            String uuid = String.valueOf(exchange.getRequestHeaders().getFirst("x-uuid"));
            keys.remove(uuid);
            keys.put(uuid, agreement.generateSecret("AES").getEncoded());
            JsonObject data = new JsonObject();
            data.addProperty("systemPublicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            answer.addProperty("code", "0");
            answer.addProperty("msg", "success");
            answer.add("data", data);
        } catch (Exception e) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "bad public key: " + e.getMessage());
        }
        return answer.toString();
    }

    private List<byte[]> candidateKeys(String uuid) {
        List<byte[]> list = new ArrayList<>();
        synchronized (keys) {
            if (uuid != null && keys.containsKey(uuid)) {
                list.add(keys.get(uuid));
            }
            List<byte[]> all = new ArrayList<>(keys.values());
            Collections.reverse(all);
            list.addAll(all);
        }
        return list;
    }

    private static byte[] decrypt(byte[] key, String iv, String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(128, Base64.getMimeDecoder().decode(iv)));
            return cipher.doFinal(Base64.getMimeDecoder().decode(cipherText));
        } catch (Exception e) {
            return null;
        }
    }

    /** "base64(iv):base64(cipher text and tag)", as the client reads it. */
    private String encrypt(byte[] key, byte[] plain) {
        try {
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return Base64.getEncoder().encodeToString(iv) + ":" + Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- plumbing

    private static JsonObject ok(JsonElement data) {
        JsonObject bean = new JsonObject();
        bean.addProperty("errorCode", 0);
        bean.addProperty("errorMessage", "");
        if (data != null) {
            bean.add("data", data);
        }
        return bean;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject bean = new JsonObject();
        bean.addProperty("errorCode", code);
        bean.addProperty("errorMessage", message);
        return bean;
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        if (data != null) {
            envelope.add("data", data);
        }
        return envelope;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String sha256(String text) {
        return hex(digest("SHA-256", text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Account {
        final String openId;
        final String country;
        volatile boolean loggedInBefore;
        volatile boolean hasRealName;
        volatile boolean adult;

        Account(String openId, String country) {
            this.openId = openId;
            this.country = country;
        }
    }

    private static final class Session {
        final String token;
        final String appId;
        final Account account;
        final long expiresAt;

        Session(String token, String appId, Account account, long expiresAt) {
            this.token = token;
            this.appId = appId;
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    private static final class App {
        final String packageName;
        final long versionCode;
        final String versionName;
        final boolean forceUpdate;
        final byte[] apk;
        final String md5;
        final String sha256;

        App(String packageName, long versionCode, String versionName, boolean forceUpdate, byte[] apk) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.forceUpdate = forceUpdate;
            this.apk = apk;
            this.md5 = hex(digest("MD5", apk));
            this.sha256 = hex(digest("SHA-256", apk));
        }
    }
}
