/*
 * Stand-in for the app's web service, which can't be had. It answers the calls the app makes
 * (TableDataSfe, TableData, getversionbirla, LoadImage, TPUpdate, resendotp, listFolderFiles and
 * the GET of docume.html and assets/mimages/...) from an H2 database in MySQL mode, loaded at
 * start from stubs/seed.sql and then stubs/content.sql (plain values). Request values arrive
 * encrypted with the app's cipher and every value returned in JSON is encrypted with it.
 *
 * Files are found relative to the working directory (the project root under Maven); the system
 * property service.root names another project root.
 * Alone: mvn -q test-compile exec:java   (port 18086; exec.args=<port> for another)
 */
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.h2.api.Trigger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ServiceStub {
    public static final int PORT = 18086;
    private static final byte[] KEY = "igfBirlaAppKey16".getBytes(StandardCharsets.UTF_8);
    private static final File ROOT = new File(System.getProperty("service.root", "."));
    private static HttpServer server;
    private static Connection db;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        if (server == null) {
            throw new BindException("port in use");
        }
        Thread.currentThread().join();
    }

    /** Starts the service on 127.0.0.1:port; does nothing if it runs already here or another instance holds the port. */
    public static synchronized void start(int port) throws Exception {
        if (server != null) {
            return;
        }
        // The content tables have a column named value, a keyword in H2 that the app's SQL leaves bare.
        db = DriverManager.getConnection("jdbc:h2:mem:birla;MODE=MySQL;DATABASE_TO_LOWER=TRUE;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1");
        HttpServer http;
        try {
            for (String name : new String[]{"seed.sql", "content.sql"}) {
                File script = new File(ROOT, "stubs/" + name);
                if (script.exists()) {
                    execute("RUNSCRIPT FROM '" + script.getPath().replace("'", "''") + "' CHARSET 'UTF-8'");
                }
            }
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            closeDatabase();
            return;
        } catch (Exception e) {
            closeDatabase();
            throw e;
        }
        http.createContext("/app/", ServiceStub::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "service-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        server = http;
    }

    public static synchronized void stop() throws SQLException {
        if (server != null) {
            server.stop(0);
            server = null;
            closeDatabase();
        }
    }

    /** Drops the in-memory database, so that a later start loads the scripts afresh. */
    private static void closeDatabase() throws SQLException {
        execute("SHUTDOWN");
        db = null;
    }

    /** Runs one SQL statement on the stand-in's database (e.g. to raise the version a test sees). */
    public static synchronized void execute(String sql) throws SQLException {
        if (db == null) {
            throw new SQLException("the stand-in was not started in this JVM (port held by another process?)");
        }
        try (Statement st = db.createStatement()) {
            st.execute(sql);
        }
    }

    /** Rows of a query on the stand-in's database, each row's values joined by '|' (tests read what the app sent). */
    public static synchronized List<String> query(String sql) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/app/".length());
        byte[] reply;
        int status = 200;
        try {
            if (path.equals("docume.html")) {
                reply = read(new File(ROOT, "stubs/docume.html"));
            } else if (path.startsWith("assets/mimages/")) {
                reply = read(new File(ROOT, "src/main/" + path));
            } else {
                reply = call(path, form(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            System.err.println("service stub: " + path + ": " + e);
            status = e instanceof IOException ? 404 : 500;
            reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] read(File file) throws IOException {
        if (file.getPath().contains("..") || !file.isFile()) {
            throw new IOException("not found: " + file);
        }
        return Files.readAllBytes(file.toPath());
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static synchronized String call(String method, Map<String, String> p) throws Exception {
        switch (method) {
            case "TableDataSfe":
                return table(p, null);
            case "TableData":
                String lang = dec(p.get("langtype"));
                if (!lang.matches("[0-9]+")) {
                    throw new IllegalArgumentException("langtype " + lang);
                }
                return table(p, "lang" + lang);
            case "getversionbirla":
                return first("select version from app_version");
            case "LoadImage":
                try (PreparedStatement st = db.prepareStatement("insert into app_image (imgname, img) values (?, ?)")) {
                    st.setString(1, p.get("imgname"));
                    st.setBytes(2, Base64.getMimeDecoder().decode(p.get("img")));
                    st.executeUpdate();
                }
                return "1";
            case "TPUpdate":
                return first("select count(*) from app_otp where mobile = ? and otp = ?", dec(p.get("mobile")), dec(p.get("otp"))).equals("0") ? "0" : "1";
            case "resendotp":
                String mobile = dec(p.get("mobile"));
                if (first("select count(*) from app_otp where mobile = ?", mobile).equals("0")) {
                    try (PreparedStatement st = db.prepareStatement("insert into app_otp (mobile, otp) values (?, ?)")) {
                        st.setString(1, mobile);
                        st.setString(2, String.valueOf(1000 + new Random().nextInt(9000)));
                        st.executeUpdate();
                    }
                }
                return "1";
            case "listFolderFiles":
                String dir = dec(p.get("dir"));
                String[] files = new File(ROOT, "src/main/assets/mimages/" + dir).list();
                if (dir.contains("..") || files == null) {
                    return "[]";
                }
                Arrays.sort(files);
                StringBuilder json = new StringBuilder("[");
                for (String file : files) {
                    json.append(json.length() > 1 ? "," : "").append("{\"Message\":\"").append(enc(dir + "\\" + file)).append("\"}");
                }
                return json.append(']').toString();
            default:
                throw new IllegalArgumentException("no such method " + method);
        }
    }

    /** TableDataSfe / TableData: 0 select, 1 update, 2 insert, run in the given schema (null: the server tables). */
    private static String table(Map<String, String> p, String schema) throws Exception {
        String table = dec(p.get("tablename"));
        String columns = dec(p.get("selectionarg"));
        String condition = dec(p.get("condition"));
        String type = dec(p.get("type"));
        // Focus lists pair each item's rows in reply order: end date (tmplvar 30) before start date (29).
        if (condition.matches("(?is).*tmplvarid\\s+in\\s*\\('30','29'\\)\\s*order by igf_site_content\\.id desc\\s*")) {
            condition += ", igf_site_tmplvar_contentvalues.tmplvarid DESC";
        }
        db.setSchema(schema == null ? "public" : schema);
        try (Statement st = db.createStatement()) {
            if (type.equals("1")) {
                st.executeUpdate("update " + table + " set " + columns + " " + condition);
            } else if (type.equals("2")) {
                st.executeUpdate("insert into " + table + " (" + columns + ") values " + condition);
            } else {
                return rows(st.executeQuery("select " + columns + " from " + table + " " + condition), columns);
            }
            return "[{\"Message\":\"" + enc("1") + "\"}]";
        } finally {
            db.setSchema("public");
        }
    }

    /** JSON rows keyed by the selected names as written in the query (H2 gives them lower case). */
    private static String rows(ResultSet rs, String columns) throws Exception {
        List<String> written = new ArrayList<>();
        int depth = 0;
        int from = 0;
        for (int i = 0; i <= columns.length(); i++) {
            char c = i < columns.length() ? columns.charAt(i) : ',';
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == ',' && depth == 0) {
                String[] words = columns.substring(from, i).trim().split("[\\s.]+");
                written.add(words[words.length - 1]);
                from = i + 1;
            }
        }
        ResultSetMetaData meta = rs.getMetaData();
        String[] keys = new String[meta.getColumnCount()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = meta.getColumnLabel(i + 1);
            for (String name : written) {
                if (name.equalsIgnoreCase(keys[i])) {
                    keys[i] = name;
                }
            }
        }
        StringBuilder json = new StringBuilder("[");
        while (rs.next()) {
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < keys.length; i++) {
                String value = rs.getString(i + 1);
                json.append(i > 0 ? "," : "").append('"').append(keys[i].replace("\"", "\\\"")).append("\":\"")
                        .append(enc(value == null ? "" : value)).append('"');
            }
            json.append('}');
        }
        rs.close();
        return json.append(']').toString();
    }

    private static String first(String sql, String... args) throws SQLException {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                st.setString(i + 1, args[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? rs.getString(1) : "";
            }
        }
    }

    static String enc(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    static String dec(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    /** MySQL's Date_Format(date, pattern), registered in seed.sql as the alias DATE_FORMAT. */
    public static String dateFormat(java.sql.Timestamp date, String pattern) {
        if (date == null) {
            return null;
        }
        StringBuilder format = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '%' && i + 1 < pattern.length()) {
                char f = pattern.charAt(++i);
                // Only these sixteen specifiers are translated. Any other letter after % is copied
                // as that letter, so %S, %k, %l, %j, %D, %r and %w print the letter itself, where
                // MySQL's DATE_FORMAT gives seconds, 24-hour hour, 12-hour hour, day of year, day
                // with suffix, 12-hour time and weekday number.
                int at = "YymcdeHhisbMaWpT".indexOf(f);
                format.append(at < 0 ? "'" + (f == '\'' ? "''" : String.valueOf(f)) + "'"
                        : new String[]{"yyyy", "yy", "MM", "M", "dd", "d", "HH", "hh", "mm", "ss", "MMM", "MMMM", "EEE", "EEEE", "a", "HH:mm:ss"}[at]);
            } else {
                format.append(c == '\'' ? "''" : "'" + c + "'");
            }
        }
        return new SimpleDateFormat(format.toString(), Locale.ENGLISH).format(date);
    }

    /** BEFORE UPDATE trigger of open_app_register: a registration repeated for the same Mobile answers success "1". */
    public static class RepeatRegistration implements Trigger {
        private int success;

        @Override
        public void init(Connection conn, String schema, String trigger, String table, boolean before, int type) throws SQLException {
            try (ResultSet rs = conn.getMetaData().getColumns(null, schema, table, "success")) {
                rs.next();
                success = rs.getInt("ORDINAL_POSITION") - 1;
            }
        }

        @Override
        public void fire(Connection conn, Object[] oldRow, Object[] newRow) {
            newRow[success] = "1";
        }
    }
}
