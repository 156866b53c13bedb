/*
 * Turns documents into sealed vault packages and back, using local file access, a remote vault API
 * and a fresh SDK session for each job. Sealing reads plain input through one digest, writes the
 * vault format through a second digest into a temporary file, publishes the package, then copies
 * the temp file into a new document. Opening copies a package to a temporary file while hashing
 * it, reads the package id and key id from its header, asks the API to authorize that hash, and
 * decrypts into a private stage. Sharing and restoring both open first; sharing then seals the
 * staged content again and restoring writes it out.
 */
package cn.lanvavo.metro;

import android.content.Context;
import android.net.Uri;

import com.telbedor.simkey.sdk.data.bean.SessionKey;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Seals, opens, shares and restores vault packages, staging intermediate data in
 * temporary files that are deleted when each job ends.
 */
final class VaultJobs {
    private final Context context;
    final LocalFiles files;
    private final VaultApi api;

    VaultJobs(Context context, LocalFiles files, VaultApi api) {
        // Only the application context is kept, so a job never holds on to the caller's activity.
        this.context = context.getApplicationContext();
        this.files = files;
        this.api = api;
    }

    /** Seals the selected document for the current user. */
    Package privateCopy(Uri source, Uri target) throws Exception {
        try (InputStream input = files.read(source)) {
            // The signed-in user is the owner, and both nulls are passed, so the copy gets no
            // recipient suffix and no content check.
            return seal(input, files.name(source), api.user, null, null, target);
        }
    }

    /**
     * A null sourceId gives a private copy without the recipient suffix, and a null
     * expectedHash skips the content check.
     */
    private Package seal(InputStream source, String display, VaultApi.User owner,
                         String sourceId, String expectedHash, Uri target) throws Exception {
        // A fresh random id names the package in the API record and is also used as the file name
        // when the display name is too long.
        String id = UUID.randomUUID().toString();
        File tempFile = files.temp();
        try {
            // plainDigest hashes the bytes read from the source and becomes contentHash;
            // sealedDigest hashes the bytes written to the temp file and becomes fileHash.
            MessageDigest plainDigest = LocalFiles.digest();
            MessageDigest sealedDigest = LocalFiles.digest();
            try (MetroSdk sdk = MetroSdk.open(context, api);
                 OutputStream output = new BufferedOutputStream(
                         new DigestOutputStream(new FileOutputStream(tempFile), sealedDigest))) {
                // The key is created for the owner's account, and its key id is written into the
                // header so that opening can look the key up again with query.
                SessionKey key = sdk.create(owner.account);
                VaultFormat.seal(new DigestInputStream(source, plainDigest), output, display,
                        key.getKeyId(), id, data -> sdk.encrypt(key, data));
            }
            // The digests are read only after the try block has consumed the whole source and
            // flushed and closed the temp file. When sharing, expectedHash is the staged hash, so
            // a mismatch means the re-read content differs from what was decrypted.
            String contentHash = LocalFiles.hex(plainDigest.digest());
            if (expectedHash != null && !expectedHash.equals(contentHash)) {
                throw new IOException("临时文件校验失败。");
            }

            // The package is published before its document is created.
            String fileHash = LocalFiles.hex(sealedDigest.digest());
            // The record holds the id, the owner, the sealed-file hash and, for shares, the id of
            // the package the content came from.
            api.publish(id, owner.id, fileHash, sourceId);

            try (InputStream input = new FileInputStream(tempFile)) {
                // Names longer than 215 bytes in UTF-8 fall back to the id. For example, 72 CJK
                // characters take 216 bytes and use the id, while 71 take 213 and keep the name.
                String stem = display.getBytes(StandardCharsets.UTF_8).length > 215 ? id : display;
                Uri created = files.document(target,
                        stem + (sourceId == null ? "" : "（收件人）") + ".qbox", input, fileHash);
                return new Package(id, fileHash, contentHash, created);
            }
        } finally {
            // The temp file is deleted whether sealing, publishing or document creation succeeded
            // or threw.
            tempFile.delete();
        }
    }

    /**
     * Fills staged with the package id, the decrypted name and the content. It reports "opened" on
     * success, or "failed" when an error comes after the header was read and a user is signed in.
     */
    private void open(Uri source, PrivateStage staged) throws Exception {
        File tempSource = files.temp();
        String id = null;
        try {
            MessageDigest digest = LocalFiles.digest();
            try (InputStream input = files.read(source);
                 OutputStream output = new DigestOutputStream(
                         new FileOutputStream(tempSource), digest)) {
                // Hashing during the copy means authorization covers exactly the bytes that are
                // later parsed and decrypted.
                LocalFiles.copy(input, output);
            }

            String[] identity;
            try (InputStream input = new FileInputStream(tempSource)) {
                // The header gives the package id at index 0 and the key id at index 1.
                identity = VaultFormat.header(input);
            }
            id = identity[0];
            staged.fileId = id;
            // Authorization with the hash of the whole package file comes before any key is
            // fetched or anything is decrypted.
            api.authorize(id, LocalFiles.hex(digest.digest()));

            try (MetroSdk sdk = MetroSdk.open(context, api);
                 InputStream input = new BufferedInputStream(new FileInputStream(tempSource));
                 OutputStream output = staged.writer()) {
                SessionKey key = sdk.query(identity[1]);
                staged.name = VaultFormat.unseal(input, output, data -> sdk.decrypt(key, data));
            }
        } catch (Exception exception) {
            // A null id means the failure came before the header was parsed, so there is no
            // package to report against.
            if (id != null && api.user != null) {
                try {
                    api.report(id, "failed");
                } catch (Exception reportFailure) {
                    // A failed report is attached as suppressed, so the original exception is
                    // still the one rethrown.
                    exception.addSuppressed(reportFailure);
                }
            }
            throw exception;
        } finally {
            tempSource.delete();
        }
        // Reached only without an exception, after the temp copy has been deleted.
        api.report(id, "opened");
    }

    /** Opens a package and seals its content again for another registered user. */
    Package share(Uri source, Uri target, String selector) throws Exception {
        VaultApi.User recipient = api.recipient(selector);
        // Sharing with oneself is rejected before anything is decrypted.
        if (recipient.id.equals(api.user.id)) throw new IOException("请选择另一位已注册用户。");
        try (PrivateStage staged = new PrivateStage(files)) {
            open(source, staged);
            try (InputStream input = staged.reader()) {
                // The original package id becomes sourceId, which links the new record to it and
                // adds the recipient suffix. The staged hash is checked against the content as it
                // is sealed again.
                return seal(input, staged.name, recipient, staged.fileId, staged.hash(), target);
            }
        }
    }

    /** Opens a package and writes its plain content as a new document. */
    Uri restore(Uri source, Uri target) throws Exception {
        try (PrivateStage staged = new PrivateStage(files)) {
            open(source, staged);
            try (InputStream input = staged.reader()) {
                return files.restore(target, staged.name, input, staged.hash());
            }
        }
    }

    /**
     * Decrypts the recorded package again and requires its header id to match the record. Its
     * content hash, taken both from the stage and by re-reading the staged bytes, must equal the
     * recorded original hash before the removal checks run.
     */
    void verifyRecovery(Package record, Uri selected) throws Exception {
        try (PrivateStage staged = new PrivateStage(files)) {
            open(record.uri, staged);
            if (!staged.fileId.equals(record.id)
                    || !record.originalDigest.equals(staged.hash())
                    || !record.originalDigest.equals(LocalFiles.hash(staged.reader()))) {
                throw new IOException("还原内容与加密时的原件不一致。");
            }
        }
        checkBeforeRemoval(record, selected);
    }

    /**
     * Requires the package document to still hash to the recorded sealed hash and the selected
     * file to the recorded plain hash. Only then does it authorize the record's id with its sealed
     * hash.
     */
    void checkBeforeRemoval(Package record, Uri selected) throws Exception {
        if (!record.digest.equals(LocalFiles.hash(files.read(record.uri)))
                || !record.originalDigest.equals(LocalFiles.hash(files.read(selected)))) {
            throw new IOException("所选原件或密文已更改，已取消移除。");
        }
        api.authorize(record.id, record.digest);
    }

    static final class Package {
        /**
         * digest is the hash of the sealed file; originalDigest is the hash of the plain content
         * before sealing.
         */
        final String id;
        final String digest;
        final String originalDigest;
        final Uri uri;

        Package(String id, String digest, String originalDigest, Uri uri) {
            this.id = id;
            this.digest = digest;
            this.originalDigest = originalDigest;
            this.uri = uri;
        }
    }
}
