// Stand-in for the shop's backend: the card token API of the payment company (mul-pay hosts); it tokenises, it never charges.
package jp.co.evtalix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Cipher;
import jp.co.evtalix.app.model.proto.Pay;
import jp.co.evtalix.stub.BackendServer.Req;
import jp.co.evtalix.stub.BackendServer.Resp;

/**
 * POST /ext/api/credit/getToken with the form fields Encrypted, ShopID and KeyHash. Encrypted is
 * the app's card JSON (cardNo, expire as YYMM, securityCode, holderName, tokenNumber) under the
 * payment company's RSA public key; the answer holds tokenNumber single-use tokens, valid for 30
 * minutes, that pay.CardService takes in place of the card.
 *
 * <p>The stand-in can only read the card when given the matching private key (PKCS#8, Base64 or
 * PEM, in the file named by the system property backend.cardTokenKey, else data/token_privkey.pem); then the token carries the
 * masked number, expiry and brand, and a malformed number (digits, length, Luhn check digit), expiry
 * or security code is refused with its result code (100 to 102 for the number). Without it the card stays
 * unknown and its number is shown fully masked.
 */
final class CardTokenStub {
    record Card(String masked, String expiryYear, String expiryMonth, Pay.Brand brand, Instant expiresAt) {
    }

    private static final Map<String, Card> tokens = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss").withZone(ZoneId.of("Asia/Tokyo"));

    private CardTokenStub() {
    }

    static void reset() {
        tokens.clear();
    }

    /** Takes a token (single use); null when unknown, used or expired. */
    static Card take(String token) {
        Card c = tokens.remove(token);
        return c == null || c.expiresAt().isBefore(Instant.now()) ? null : c;
    }

    static Resp getToken(Req req) {
        Map<String, String> form = form(new String(req.body, StandardCharsets.UTF_8));
        String encrypted = form.getOrDefault("Encrypted", "").replaceAll("\\s", "");
        if (encrypted.isEmpty()) return result("100");
        byte[] cipherText;
        try {
            cipherText = Base64.getDecoder().decode(encrypted);
        } catch (IllegalArgumentException e) {
            return result("102");
        }
        String masked = "************";
        String year = "";
        String month = "";
        Pay.Brand brand = Pay.Brand.BRAND_UNSPECIFIED;
        int count = 1;
        JsonObject card = decrypt(cipherText);
        if (card != null) {
            String number = card.has("cardNo") ? card.get("cardNo").getAsString() : "";
            if (number.isEmpty()) return result("100");
            if (!number.matches("\\d+")) return result("101");
            if (number.length() < 14 || number.length() > 16) return result("102");
            // a number whose check digit (Luhn) fails is no card's number
            if (!luhn(number)) return result("101");
            masked = number.substring(0, 6) + "*".repeat(number.length() - 10) + number.substring(number.length() - 4);
            // the expiry is YYMM, a month of this month or later; the security code, when given, three or four digits
            String expire = card.has("expire") ? card.get("expire").getAsString() : "";
            if (expire.isEmpty()) return result("110");
            if (!expire.matches("\\d{4}")) return result("112");
            year = "20" + expire.substring(0, 2);
            month = expire.substring(2);
            if (month.compareTo("01") < 0 || month.compareTo("12") > 0
                || YearMonth.of(Integer.parseInt(year), Integer.parseInt(month)).isBefore(YearMonth.now(ZoneId.of("Asia/Tokyo")))) return result("113");
            String securityCode = card.has("securityCode") ? card.get("securityCode").getAsString() : "";
            if (!securityCode.matches("\\d*")) return result("121");
            if (!securityCode.isEmpty() && (securityCode.length() < 3 || securityCode.length() > 4)) return result("122");
            brand = brand(number);
            if (card.has("tokenNumber")) count = Math.max(1, Math.min(10, card.get("tokenNumber").getAsInt()));
        }
        Instant expiresAt = Instant.now().plusSeconds(30 * 60);
        JsonArray issued = new JsonArray();
        for (int i = 0; i < count; i++) {
            String token = hex(32);
            tokens.put(token, new Card(masked, year, month, brand, expiresAt));
            issued.add(token);
        }
        JsonObject tokenObject = new JsonObject();
        tokenObject.add("token", issued);
        tokenObject.addProperty("toBeExpiredAt", EXPIRY.format(expiresAt));
        tokenObject.addProperty("maskedCardNo", masked);
        tokenObject.addProperty("isSecurityCodeSet", card != null && card.has("securityCode")
            && !card.get("securityCode").getAsString().isEmpty());
        JsonObject json = new JsonObject();
        json.add("resultCode", codes("000"));
        json.add("tokenObject", tokenObject);
        return Resp.json(200, json);
    }

    private static Resp result(String code) {
        JsonObject json = new JsonObject();
        json.add("resultCode", codes(code));
        return Resp.json(200, json);
    }

    private static JsonArray codes(String code) {
        JsonArray a = new JsonArray();
        a.add(code);
        return a;
    }

    private static JsonObject decrypt(byte[] cipherText) {
        String keyFile = System.getProperty("backend.cardTokenKey",
            StubData.findDir().resolve("token_privkey.pem").toString());
        try {
            String pem = Files.readString(Paths.get(keyFile)).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            JsonElement json = JsonParser.parseString(new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The Luhn check: from the right, every second digit doubled (less 9 past 9); the sum ends in 0. */
    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static Pay.Brand brand(String number) {
        if (number.startsWith("4")) return Pay.Brand.VISA;
        if (number.matches("5[1-5].*|2[2-7].*")) return Pay.Brand.MASTER_CARD;
        if (number.startsWith("35")) return Pay.Brand.JCB;
        if (number.matches("3[47].*")) return Pay.Brand.AM_EX;
        if (number.matches("3[068].*")) return Pay.Brand.DCI;
        return Pay.Brand.BRAND_UNSPECIFIED;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String hex(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(Character.forDigit(RANDOM.nextInt(16), 16));
        return sb.toString();
    }
}
