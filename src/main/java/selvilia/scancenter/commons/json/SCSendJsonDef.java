/*
 * JSON key names for send jobs: usage limits, the destination, Exchange server settings, shared
 * filing options for network targets, email fields and group recipients. The Exchange keys carry
 * an "ms" prefix, while the filing keys are short generic names such as url, port and password, so
 * the two sets use distinct strings.
 */
package selvilia.scancenter.commons.json;

public class SCSendJsonDef {
    // send limit
    public static final String KEY_USAGE_COUNT = "usageCount";
    public static final String KEY_ID = "id";

    // destination
    public static final String KEY_DESTINATION = "destination";

    // ms exchange
    public static final String KEY_MS_PORT = "msPort";
    public static final String KEY_MS_URL = "msUrl";
    public static final String KEY_MS_LOGIN_NAME = "msLoginName";
    public static final String KEY_MS_PASSWORD = "msPassword";
    public static final String KEY_MS_ENABLE_AUTH = "msEnableAuth";
    public static final String KEY_MS_ENCRYPT_TYPE = "msEncryptType";

    // option
    public static final String KEY_FILE_NAME = "sendFileName";

    public static final String KEY_FILING_URL = "url";
    public static final String KEY_FILING_PORT = "port";
    public static final String KEY_FILING_LOGIN_NAME = "loginName";
    public static final String KEY_FILING_PASSWORD = "password";
    public static final String KEY_FILING_SUBFOLDER = "subfolder";
    public static final String KEY_FILING_PASSIVE_MODE = "passiveMode";
    public static final String KEY_FILING_OVERWRITE = "overwrite";
    /**
     * The string keeps its own casing, bSSL; JSON keys are case-sensitive, so it must be matched
     * exactly.
     */
    public static final String KEY_FILING_SSL = "bSSL";
    public static final String KEY_FILING_PIN = "PIN";
    public static final String KEY_FILING_REPORT_EMAIL = "reportToEmail";
    public static final String KEY_FILING_TOKEN_1 = "token_1";
    public static final String KEY_FILING_TOKEN_2 = "token_2";
    public static final String KEY_FILING_DOMAIN_NAME = "domainName";

    public static final String KEY_EMAIL_TO = "to";
    public static final String KEY_EMAIL_CC = "cc";
    public static final String KEY_EMAIL_BCC = "bcc";
    public static final String KEY_EMAIL_FROM = "from";
    public static final String KEY_EMAIL_SUBJECT = "subject";
    public static final String KEY_EMAIL_BODY = "body";
    public static final String KEY_EMAIL_SEPARATION = "separation";
    public static final String KEY_EMAIL_REPLY = "reply";

    /**
     * Group recipient keys take a "g_" prefix so they stay apart from the single-address to, cc
     * and bcc keys.
     */
    public static final String KEY_GROUP_TO = "g_to";
    public static final String KEY_GROUP_CC = "g_cc";
    public static final String KEY_GROUP_BCC = "g_bcc";
}
