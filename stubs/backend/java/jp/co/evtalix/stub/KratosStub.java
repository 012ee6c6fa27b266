// Stand-in for the shop's backend: the sign-in service (an Ory Kratos-style self-service API), accounts in memory.
package jp.co.evtalix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import jp.co.evtalix.stub.BackendServer.Req;
import jp.co.evtalix.stub.BackendServer.Resp;

/**
 * Flows (login, registration, verification, recovery, settings) are created by GET .../api and
 * submitted by POST ...?flow=ID, answering with Kratos's JSON shapes as the app's model/auth
 * classes read them. Validation failures come back as the flow with an error message in
 * ui.messages, whose id is Kratos's message id. Codes are six digits; none is mailed, the last one
 * per address is kept for {@link BackendServer#sentCode}. A session's token is sent back as
 * session_token; session.tokenized is a shorter-lived token for the other services, which accept
 * it as a Bearer token, and each whoami hands out a fresh one.
 *
 * <p>status is this backend's registration progress, which Kratos itself doesn't have:
 * unverified (email not verified), incomplete (no name yet), tc_not_agreed (terms not
 * accepted), registration_complete.
 */
final class KratosStub {
    // Kratos message ids (ory/kratos text/id.go).
    static final long SETTINGS_SAVED = 1050001;
    static final long RECOVERY_CODE_SENT = 1060003;
    static final long EMAIL_VERIFIED = 1080002;
    static final long VERIFICATION_CODE_SENT = 1080003;
    static final long INVALID_CREDENTIALS = 4000006;
    static final long DUPLICATE_IDENTIFIER = 4000007;
    static final long REQUIRED = 4000002;
    static final long LOGIN_FLOW_EXPIRED = 4010001;
    static final long REGISTRATION_FLOW_EXPIRED = 4040001;
    static final long SETTINGS_FLOW_EXPIRED = 4050001;
    static final long RECOVERY_FLOW_EXPIRED = 4060005;
    static final long RECOVERY_CODE_INVALID = 4060006;
    static final long VERIFICATION_FLOW_EXPIRED = 4070005;
    static final long VERIFICATION_CODE_INVALID = 4070006;
    /** Not a Kratos id: this backend's own "current password is wrong" on a password change. */
    static final long OLD_PASSWORD_INCORRECT = 4009003;

    private static final Duration FLOW_LIFETIME = Duration.ofHours(1);
    private static final Duration SESSION_LIFETIME = Duration.ofDays(30);
    private static final Duration TOKENIZED_LIFETIME = Duration.ofMinutes(15);
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Account {
        String id;
        String email;
        String password;
        boolean verified;
        boolean approval;
        String approvalDate;
        String customerCode;
        JsonObject traits;
        Instant createdAt;
        Instant updatedAt;
    }

    static final class Session {
        String id;
        String token;
        Account account;
        Instant issuedAt;
        Instant expiresAt;
        String tokenized;
        Instant tokenizedExpiresAt;
    }

    static final class Flow {
        String id;
        String type;
        String requestUrl;
        Instant issuedAt;
        Instant expiresAt;
        String state;
        String email;
        String code;
        Account account;
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Session> sessions = new HashMap<>();
    private static final Map<String, Flow> flows = new HashMap<>();
    private static final Map<String, String> sentCodes = new HashMap<>();
    private static int customerSeq;

    private KratosStub() {
    }

    static void reset(StubData data) {
        accounts.clear();
        sessions.clear();
        flows.clear();
        sentCodes.clear();
        customerSeq = 0;
        for (JsonElement e : data.accounts) {
            JsonObject seed = e.getAsJsonObject();
            Account a = newAccount(seed.get("email").getAsString(), seed.get("password").getAsString(),
                seed.getAsJsonObject("traits").deepCopy());
            a.verified = seed.get("verified").getAsBoolean();
            if (seed.get("approval").getAsBoolean()) {
                a.approval = true;
                a.approvalDate = time(a.createdAt);
            }
            if (seed.has("customer_code")) a.customerCode = seed.get("customer_code").getAsString();
            ShopState.seed(a.id, seed);
        }
    }

    static String sentCode(String email) {
        return email == null ? null : sentCodes.get(email.trim().toLowerCase());
    }

    /** The account signed in with this session token (as X-Session-Token or Bearer), or null. */
    static Account accountFor(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expiresAt.isBefore(Instant.now())) return null;
        return s.account;
    }

    static Resp handle(Req r) {
        String p = r.path;
        switch (r.method) {
            case "GET":
                if (p.endsWith("/self-service/login/api")) return Resp.json(200, flowJson(newFlow("login", r)));
                if (p.endsWith("/self-service/registration/api")) return Resp.json(200, flowJson(newFlow("registration", r)));
                if (p.endsWith("/self-service/recovery/api")) return Resp.json(200, flowJson(newFlow("recovery", r)));
                if (p.endsWith("/self-service/verification/api")) return Resp.json(200, flowJson(newFlow("verification", r)));
                if (p.endsWith("/self-service/settings/api")) return settingsFlow(r);
                if (p.endsWith("/self-service/change-email")) return requestEmailChange(r);
                if (p.endsWith("/sessions/whoami") || p.endsWith("/session/info")) return whoami(r);
                return null;
            case "POST":
                if (p.endsWith("/self-service/login")) return login(r);
                if (p.endsWith("/self-service/registration")) return register(r);
                if (p.endsWith("/self-service/verification")) return verification(r);
                if (p.endsWith("/self-service/recovery")) return recovery(r);
                if (p.endsWith("/self-service/settings")) return settings(r);
                if (p.endsWith("/self-service/change-email")) return submitEmailChange(r);
                return null;
            case "DELETE":
                if (p.endsWith("/self-service/logout/api")) return logout(r);
                if (p.endsWith("/self-service/account")) return deleteAccount(r);
                return null;
            default:
                return null;
        }
    }

    // ── Login / registration ────────────────────────────────────────────────

    private static Resp login(Req r) {
        Flow f = flow(r, "login");
        if (f == null) return expired(r, LOGIN_FLOW_EXPIRED);
        JsonObject body = r.json();
        String identifier = text(body, "identifier").trim().toLowerCase();
        Account a = accountByEmail(identifier);
        if (a == null || !a.password.equals(text(body, "password"))) {
            return Resp.json(400, flowJson(f, message(INVALID_CREDENTIALS, "error",
                "The provided credentials are invalid, check for spelling mistakes in your password or username, email address, or phone number.")));
        }
        flows.remove(f.id);
        return Resp.json(200, sessionResp(newSession(a), new JsonArray()));
    }

    private static Resp register(Req r) {
        Flow f = flow(r, "registration");
        if (f == null) return expired(r, REGISTRATION_FLOW_EXPIRED);
        JsonObject body = r.json();
        JsonObject traits = body.has("traits") && body.get("traits").isJsonObject()
            ? body.getAsJsonObject("traits").deepCopy() : new JsonObject();
        String email = text(traits, "email").trim().toLowerCase();
        String password = text(body, "password");
        if (email.isEmpty() || password.isEmpty()) {
            return Resp.json(400, flowJson(f, message(REQUIRED, "error", "Property " + (email.isEmpty() ? "email" : "password") + " is missing.")));
        }
        if (accountByEmail(email) != null) {
            return Resp.json(400, flowJson(f, message(DUPLICATE_IDENTIFIER, "error",
                "An account with the same identifier (email, phone, username, ...) exists already.")));
        }
        flows.remove(f.id);
        traits.addProperty("email", email);
        Account a = newAccount(email, password, traits);
        Session s = newSession(a);
        // As Kratos does with "show_verification_ui" after registration: a verification flow
        // whose code has already been sent to the new address.
        Flow verification = newFlow("verification", r);
        sendCode(verification, email);
        JsonArray continueWith = new JsonArray();
        continueWith.add(continueWith("show_verification_ui", verification, email));
        JsonObject setToken = new JsonObject();
        setToken.addProperty("action", "set_ory_session_token");
        setToken.addProperty("ory_session_token", s.token);
        continueWith.add(setToken);
        return Resp.json(200, sessionResp(s, continueWith));
    }

    // ── Verification / recovery (six-digit codes) ───────────────────────────

    private static Resp verification(Req r) {
        Flow f = flow(r, "verification");
        if (f == null) return expired(r, VERIFICATION_FLOW_EXPIRED);
        JsonObject body = r.json();
        String code = text(body, "code");
        if (code.isEmpty()) {
            String email = text(body, "email").trim().toLowerCase();
            if (email.isEmpty()) return Resp.json(400, flowJson(f, message(REQUIRED, "error", "Property email is missing.")));
            // Kratos answers the same whether or not the address has an account, but only mails
            // a code to a known one.
            if (accountByEmail(email) != null) sendCode(f, email);
            else f.email = email;
            f.state = "sent_email";
            return Resp.json(200, flowJson(f, message(VERIFICATION_CODE_SENT, "info",
                "An email containing a verification code has been sent to the email address you provided. If you have not received an email, check the spelling of the address and make sure to use the address you registered with.")));
        }
        if (f.code == null || !f.code.equals(code)) {
            return Resp.json(400, flowJson(f, message(VERIFICATION_CODE_INVALID, "error",
                "The verification code is invalid or has already been used. Please try again.")));
        }
        Account a = accountByEmail(f.email);
        if (a != null) {
            a.verified = true;
            a.updatedAt = Instant.now();
        }
        f.code = null;
        f.state = "passed_challenge";
        return Resp.json(200, flowJson(f, message(EMAIL_VERIFIED, "info", "You successfully verified your email address.")));
    }

    private static Resp recovery(Req r) {
        Flow f = flow(r, "recovery");
        if (f == null) return expired(r, RECOVERY_FLOW_EXPIRED);
        JsonObject body = r.json();
        String code = text(body, "code");
        if (code.isEmpty()) {
            String email = text(body, "email").trim().toLowerCase();
            if (email.isEmpty()) return Resp.json(400, flowJson(f, message(REQUIRED, "error", "Property email is missing.")));
            if (accountByEmail(email) != null) sendCode(f, email);
            else f.email = email;
            f.state = "sent_email";
            return Resp.json(200, flowJson(f, message(RECOVERY_CODE_SENT, "info",
                "An email containing a recovery code has been sent to the email address you provided. If you have not received an email, check the spelling of the address and make sure to use the address you registered with.")));
        }
        Account a = accountByEmail(f.email);
        if (f.code == null || !f.code.equals(code) || a == null) {
            return Resp.json(400, flowJson(f, message(RECOVERY_CODE_INVALID, "error",
                "The recovery code is invalid or has already been used. Please try again.")));
        }
        f.code = null;
        f.state = "passed_challenge";
        // Kratos signs the account in and hands over a settings flow to set a new password.
        Session s = newSession(a);
        Flow settings = newFlow("settings", r);
        settings.account = a;
        settings.state = "show_form";
        JsonObject json = flowJson(f);
        JsonArray continueWith = new JsonArray();
        continueWith.add(continueWith("show_settings_ui", settings, null));
        JsonObject setToken = new JsonObject();
        setToken.addProperty("action", "set_ory_session_token");
        setToken.addProperty("ory_session_token", s.token);
        continueWith.add(setToken);
        json.add("continue_with", continueWith);
        return Resp.json(200, json);
    }

    // ── Settings (profile, password, terms) ─────────────────────────────────

    private static Resp settingsFlow(Req r) {
        Account a = accountFor(sessionToken(r));
        if (a == null) return noSession();
        Flow f = newFlow("settings", r);
        f.account = a;
        f.state = "show_form";
        JsonObject json = flowJson(f);
        json.add("identity", identityJson(a));
        return Resp.json(200, json);
    }

    private static Resp settings(Req r) {
        Account a = accountFor(sessionToken(r));
        if (a == null) return noSession();
        Flow f = flow(r, "settings");
        if (f == null || f.account != a) return expired(r, SETTINGS_FLOW_EXPIRED);
        JsonObject body = r.json();
        String method = text(body, "method");
        if (body.has("approval") && method.isEmpty()) {
            a.approval = body.get("approval").getAsBoolean();
            a.approvalDate = a.approval ? time(Instant.now()) : null;
        } else if (method.equals("profile")) {
            if (body.has("traits") && body.get("traits").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("traits").entrySet()) {
                    // The address is changed only through change-email, which verifies it.
                    if (!e.getKey().equals("email")) a.traits.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        } else if (method.equals("password")) {
            String password = text(body, "password");
            if (password.isEmpty()) return Resp.json(400, flowJson(f, message(REQUIRED, "error", "Property password is missing.")));
            if (body.has("old_password") && !body.get("old_password").isJsonNull()
                && !a.password.equals(body.get("old_password").getAsString())) {
                return Resp.json(400, flowJson(f, message(OLD_PASSWORD_INCORRECT, "error", "The current password is incorrect.")));
            }
            a.password = password;
        } else {
            return Resp.json(400, flowJson(f, message(REQUIRED, "error", "Property method is missing.")));
        }
        a.updatedAt = Instant.now();
        f.state = "success";
        JsonObject json = flowJson(f, message(SETTINGS_SAVED, "info", "Your changes have been saved!"));
        json.add("identity", identityJson(a));
        return Resp.json(200, json);
    }

    private static Resp requestEmailChange(Req r) {
        Account a = accountFor(sessionToken(r));
        if (a == null) return noSession();
        String email = r.query.getOrDefault("new_email", "").trim().toLowerCase();
        Flow f = newFlow("change-email", r);
        f.account = a;
        if (email.isEmpty()) return Resp.json(400, flowJson(f, message(REQUIRED, "error", "Property new_email is missing.")));
        if (accountByEmail(email) != null) {
            return Resp.json(400, flowJson(f, message(DUPLICATE_IDENTIFIER, "error",
                "An account with the same identifier (email, phone, username, ...) exists already.")));
        }
        // Only the latest request of an account stays open.
        flows.values().removeIf(other -> other != f && other.type.equals("change-email") && other.account == a);
        sendCode(f, email);
        f.state = "sent_email";
        return Resp.json(200, flowJson(f, message(VERIFICATION_CODE_SENT, "info",
            "An email containing a verification code has been sent to the email address you provided.")));
    }

    private static Resp submitEmailChange(Req r) {
        Account a = accountFor(sessionToken(r));
        if (a == null) return noSession();
        String code = text(r.json(), "code");
        Flow f = null;
        for (Flow other : flows.values()) {
            if (other.type.equals("change-email") && other.account == a && other.expiresAt.isAfter(Instant.now())) f = other;
        }
        if (f == null || f.code == null || !f.code.equals(code)) {
            Flow shown = f != null ? f : newFlow("change-email", r);
            return Resp.json(400, flowJson(shown, message(VERIFICATION_CODE_INVALID, "error",
                "The verification code is invalid or has already been used. Please try again.")));
        }
        if (accountByEmail(f.email) != null) {
            return Resp.json(400, flowJson(f, message(DUPLICATE_IDENTIFIER, "error",
                "An account with the same identifier (email, phone, username, ...) exists already.")));
        }
        a.email = f.email;
        a.traits.addProperty("email", f.email);
        a.verified = true;
        a.updatedAt = Instant.now();
        flows.remove(f.id);
        f.code = null;
        f.state = "passed_challenge";
        JsonObject json = flowJson(f, message(EMAIL_VERIFIED, "info", "You successfully verified your email address."));
        json.add("identity", identityJson(a));
        return Resp.json(200, json);
    }

    // ── Sessions ────────────────────────────────────────────────────────────

    private static Resp whoami(Req r) {
        String token = sessionToken(r);
        Account a = accountFor(token);
        if (a == null) return noSession();
        Session s = sessions.get(token);
        tokenize(s);
        return Resp.json(200, sessionResp(s, new JsonArray()));
    }

    private static Resp logout(Req r) {
        String token = text(r.json(), "session_token");
        if (sessions.remove(token) == null) {
            return Resp.json(403, kratosError(403, "session_inactive", "Forbidden", "The session token is not valid."));
        }
        return Resp.status(204);
    }

    private static Resp deleteAccount(Req r) {
        Account a = accountFor(sessionToken(r));
        if (a == null) return noSession();
        accounts.remove(a.id);
        sessions.values().removeIf(s -> s.account == a);
        flows.values().removeIf(f -> f.account == a);
        ShopState.forget(a.id);
        JsonObject json = new JsonObject();
        json.addProperty("id", a.id);
        json.addProperty("state", "deleted");
        return Resp.json(200, json);
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private static Account newAccount(String email, String password, JsonObject traits) {
        Account a = new Account();
        a.id = UUID.randomUUID().toString();
        a.email = email.trim().toLowerCase();
        a.password = password;
        a.traits = traits;
        a.traits.addProperty("email", a.email);
        a.customerCode = String.format("C%07d", 9000000 + ++customerSeq);
        a.createdAt = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        a.updatedAt = a.createdAt;
        accounts.put(a.id, a);
        return a;
    }

    static Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) {
            if (a.email.equals(email.trim().toLowerCase())) return a;
        }
        return null;
    }

    private static Session newSession(Account a) {
        Session s = new Session();
        s.id = UUID.randomUUID().toString();
        s.token = "ory_st_" + randomToken();
        s.account = a;
        s.issuedAt = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        s.expiresAt = s.issuedAt.plus(SESSION_LIFETIME);
        sessions.put(s.token, s);
        tokenize(s);
        return s;
    }

    /** A fresh Bearer token for the session. */
    private static void tokenize(Session s) {
        s.tokenized = "ory_jwt_" + randomToken();
        s.tokenizedExpiresAt = Instant.now().plus(TOKENIZED_LIFETIME);
    }

    /** The account behind a live session's Bearer (tokenized) token, or null. */
    static Account accountForBearer(String bearer) {
        for (Session s : sessions.values()) {
            if (s.tokenized.equals(bearer) && s.tokenizedExpiresAt.isAfter(Instant.now())
                && s.expiresAt.isAfter(Instant.now())) return s.account;
        }
        return null;
    }

    /** Lets every Bearer token run out, as when the app comes back after a while. */
    static void expireTokenized() {
        for (Session s : sessions.values()) s.tokenizedExpiresAt = Instant.now();
    }

    private static Flow newFlow(String type, Req r) {
        Flow f = new Flow();
        f.id = UUID.randomUUID().toString();
        f.type = type;
        f.requestUrl = "https://" + (r.host.isEmpty() ? "auth" : r.host) + r.path;
        f.issuedAt = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        f.expiresAt = f.issuedAt.plus(FLOW_LIFETIME);
        f.state = "choose_method";
        flows.put(f.id, f);
        return f;
    }

    /** The unexpired flow of that type named by ?flow=, or null. */
    private static Flow flow(Req r, String type) {
        Flow f = flows.get(r.query.getOrDefault("flow", ""));
        if (f == null || !f.type.equals(type)) return null;
        if (f.expiresAt.isBefore(Instant.now())) {
            flows.remove(f.id);
            return null;
        }
        return f;
    }

    private static void sendCode(Flow f, String email) {
        f.email = email;
        f.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sentCodes.put(email, f.code);
    }

    private static String sessionToken(Req r) {
        String token = r.header("X-Session-Token");
        return token != null && !token.isEmpty() ? token : r.bearer();
    }

    private static String status(Account a) {
        if (!a.verified) return "unverified";
        // The profile step sends the name as traits; the phone goes with the address.
        if (text(a.traits, "last_name").isEmpty() || text(a.traits, "first_name").isEmpty()) return "incomplete";
        if (!a.approval) return "tc_not_agreed";
        return "registration_complete";
    }

    private static JsonObject sessionResp(Session s, JsonArray continueWith) {
        JsonObject json = new JsonObject();
        json.addProperty("session_token", s.token);
        json.add("session", sessionJson(s));
        json.add("identity", identityJson(s.account));
        json.addProperty("status", status(s.account));
        json.add("continue_with", continueWith);
        return json;
    }

    private static JsonObject sessionJson(Session s) {
        JsonObject json = new JsonObject();
        json.addProperty("id", s.id);
        json.addProperty("active", true);
        json.addProperty("expires_at", time(s.expiresAt));
        json.addProperty("authenticated_at", time(s.issuedAt));
        json.addProperty("authenticator_assurance_level", "aal1");
        JsonArray methods = new JsonArray();
        JsonObject method = new JsonObject();
        method.addProperty("method", "password");
        method.addProperty("aal", "aal1");
        method.addProperty("completed_at", time(s.issuedAt));
        methods.add(method);
        json.add("authentication_methods", methods);
        json.addProperty("issued_at", time(s.issuedAt));
        json.add("identity", identityJson(s.account));
        json.add("devices", new JsonArray());
        json.addProperty("tokenized", s.tokenized);
        return json;
    }

    static JsonObject identityJson(Account a) {
        JsonObject json = new JsonObject();
        json.addProperty("id", a.id);
        json.addProperty("schema_id", "customer");
        json.addProperty("schema_url", "https://auth/schemas/customer");
        json.addProperty("state", "active");
        json.addProperty("state_changed_at", time(a.createdAt));
        json.add("traits", a.traits.deepCopy());
        JsonArray verifiable = new JsonArray();
        JsonObject address = new JsonObject();
        address.addProperty("id", UUID.nameUUIDFromBytes(("v" + a.id + a.email).getBytes()).toString());
        address.addProperty("value", a.email);
        address.addProperty("verified", a.verified);
        address.addProperty("via", "email");
        address.addProperty("status", a.verified ? "completed" : "sent");
        address.addProperty("created_at", time(a.createdAt));
        address.addProperty("updated_at", time(a.updatedAt));
        verifiable.add(address);
        json.add("verifiable_addresses", verifiable);
        JsonArray recovery = new JsonArray();
        JsonObject rec = new JsonObject();
        rec.addProperty("id", UUID.nameUUIDFromBytes(("r" + a.id + a.email).getBytes()).toString());
        rec.addProperty("value", a.email);
        rec.addProperty("via", "email");
        rec.addProperty("created_at", time(a.createdAt));
        rec.addProperty("updated_at", time(a.updatedAt));
        recovery.add(rec);
        json.add("recovery_addresses", recovery);
        json.addProperty("created_at", time(a.createdAt));
        json.addProperty("updated_at", time(a.updatedAt));
        json.addProperty("customer_code", a.customerCode);
        json.addProperty("approval_flg", a.approval);
        if (a.approvalDate != null) json.addProperty("approval_date", a.approvalDate);
        return json;
    }

    private static JsonObject flowJson(Flow f, JsonObject... messages) {
        JsonObject json = new JsonObject();
        json.addProperty("id", f.id);
        json.addProperty("type", "api");
        json.addProperty("expires_at", time(f.expiresAt));
        json.addProperty("issued_at", time(f.issuedAt));
        json.addProperty("request_url", f.requestUrl);
        json.addProperty("state", f.state);
        JsonObject ui = new JsonObject();
        ui.addProperty("action", f.requestUrl.replaceAll("/api$", "") + "?flow=" + f.id);
        ui.addProperty("method", "POST");
        ui.add("nodes", nodes(f.type));
        if (messages.length > 0) {
            JsonArray list = new JsonArray();
            for (JsonObject m : messages) list.add(m);
            ui.add("messages", list);
        }
        json.add("ui", ui);
        return json;
    }

    /** The form fields of each flow, as Kratos lists them in ui.nodes. */
    private static JsonArray nodes(String type) {
        JsonArray nodes = new JsonArray();
        switch (type) {
            case "login":
                nodes.add(node("default", "identifier", "text", 1070004, "ID"));
                nodes.add(node("password", "password", "password", 1070001, "Password"));
                break;
            case "registration":
                nodes.add(node("password", "traits.email", "email", 1070002, "E-Mail"));
                nodes.add(node("password", "password", "password", 1070001, "Password"));
                break;
            case "settings":
                nodes.add(node("password", "password", "password", 1070001, "Password"));
                break;
            default:
                nodes.add(node("code", "email", "email", 1070007, "Email"));
                nodes.add(node("code", "code", "text", 1070006, "Verify code"));
                break;
        }
        return nodes;
    }

    private static JsonObject node(String group, String name, String inputType, long labelId, String label) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", name);
        attributes.addProperty("type", inputType);
        attributes.addProperty("required", true);
        attributes.addProperty("disabled", false);
        attributes.addProperty("node_type", "input");
        JsonObject node = new JsonObject();
        node.addProperty("type", "input");
        node.addProperty("group", group);
        node.add("attributes", attributes);
        node.add("messages", new JsonArray());
        JsonObject meta = new JsonObject();
        meta.add("label", message(labelId, "info", label));
        node.add("meta", meta);
        return node;
    }

    private static JsonObject message(long id, String type, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("text", text);
        m.addProperty("type", type);
        m.add("context", new JsonObject());
        return m;
    }

    private static JsonObject continueWith(String action, Flow f, String verifiableAddress) {
        JsonObject flow = new JsonObject();
        flow.addProperty("id", f.id);
        if (verifiableAddress != null) flow.addProperty("verifiable_address", verifiableAddress);
        flow.addProperty("url", f.requestUrl.replaceAll("/api$", "") + "?flow=" + f.id);
        JsonObject json = new JsonObject();
        json.addProperty("action", action);
        json.add("flow", flow);
        return json;
    }

    /** 410 as Kratos answers an unknown or expired flow, with the flow-expired message in ui. */
    private static Resp expired(Req r, long messageId) {
        JsonObject json = kratosError(410, "self_service_flow_expired", "Gone", "The self-service flow has expired or does not exist.");
        JsonObject ui = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message(messageId, "error", "The flow expired, please start again."));
        ui.add("messages", messages);
        json.add("ui", ui);
        return Resp.json(410, json);
    }

    private static Resp noSession() {
        return Resp.json(401, kratosError(401, "session_inactive", "Unauthorized", "No active session was found in this request."));
    }

    private static JsonObject kratosError(int code, String id, String status, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("id", id);
        error.addProperty("code", code);
        error.addProperty("status", status);
        error.addProperty("reason", reason);
        error.addProperty("message", reason);
        JsonObject json = new JsonObject();
        json.add("error", error);
        return json;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String time(Instant t) {
        return t.truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static String randomToken() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }
}
