/*
 * Stand-in for the support servers that receive log reports over SFTP: sftp.example (Setting's
 * "report", user "uploader") and reports.example (ScanCard's "report", user "scanlog"). An SFTP
 * server (Apache MINA SSHD) on port 22 that accepts exactly the accounts the app logs in with and
 * keeps what it receives in a folder: the server's "/" is that folder, and each account has its
 * "/home/<user>/log/" there, as on the real servers. The host key is EC, which the app's JSch
 * (0.1.55) accepts.
 */
package stubs.sftp;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SupportSftpServer {

    public static final int PORT = 22;

    /** The support accounts: user and password. */
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    static {
        ACCOUNTS.put("uploader", "SFTP_PASSWORD");
        ACCOUNTS.put("scanlog", "YOUR_SFTP_PASSWORD");
    }

    private final File root;
    private SshServer sshd;

    public SupportSftpServer(File root) {
        this.root = root;
    }

    public void start() throws IOException, GeneralSecurityException {
        for (String user : ACCOUNTS.keySet()) {
            new File(root, "home/" + user + "/log").mkdirs();
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(PORT);
        sshd.setKeyPairProvider(KeyPairProvider.wrap(generator.generateKeyPair()));
        sshd.setPasswordAuthenticator((user, password, session) -> password.equals(ACCOUNTS.get(user)));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(root.toPath()));
        sshd.start();
    }

    public void stop() throws IOException {
        sshd.stop(true);
    }

    /** The files received in the user's log folder. */
    public File[] received(String user) {
        return new File(root, "home/" + user + "/log").listFiles();
    }
}
