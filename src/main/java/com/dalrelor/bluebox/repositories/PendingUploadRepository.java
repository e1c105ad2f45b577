/*
 * Finds and prepares files waiting to be uploaded, kept in one folder per server host under a
 * legacy root and under the app's uploads folder. Each server folder holds a meta.json naming its
 * server URL, zip archives, .pending archives, and a smartform folder with one subfolder per saved
 * form. That subfolder holds meta.json, answers.json and a copy of the form directory with its
 * photos. getPendingUploads and getUploads walk these folders through a DirectoryLoader and turn
 * each file into an UploadRequest bound to a URL and a cleanup action that deletes it. Folder
 * scans, the .pending restore and finaliseUpload share one static lock.
 */
package com.dalrelor.bluebox.repositories;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.dalrelor.bluebox.OpenDevice;
import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.helpers.StringHelper;
import com.dalrelor.bluebox.helpers.ZipParametersFactory;
import com.dalrelor.bluebox.interactors.WeldInteractorCallbacks;
import com.dalrelor.bluebox.managers.PostmanPat;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.FileCopy;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;
import com.dalrelor.bluebox.smartform.net.UrlProvider;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import java9.util.Objects;
import java9.util.Optional;
import java9.util.stream.Collectors;
import java9.util.stream.Stream;
import java9.util.stream.StreamSupport;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import uk.co.elririx.smartforms.model.SmartFormResult;

public class PendingUploadRepository
{
    /**
     * Static, so every caller in the process shares it; it keeps folder scans from overlapping the
     * moves and archive rewrites that change those folders.
     */
    private static final Object lock = new Object();

    /**
     * Looks for a child named exactly "meta.json", case-sensitive unlike findMetaJson, and parses
     * it. A read failure, or JSON that parses to null, gives an empty result, and the folder then
     * yields no uploads.
     */
    private static Optional<SmartFormUploadMetaData> loadSmartFormMetaData(Gson gson, File[] files)
    {
        return Stream.of(files)
                .filter(o-> o.getName().equals("meta.json"))
                .findFirst()
                .flatMap(item->
                {
                    try
                    {
                        return Optional.ofNullable(FileHelper.readText(item));
                    }
                    catch (IOException e)
                    {
                        return Optional.empty();
                    }
                })
                .flatMap(s->Optional.ofNullable(gson.fromJson(s, SmartFormUploadMetaData.class)));
    }

    private static File getPendingDirectory(Context context)
    {
        return Common.getUploadsFolder(context);
    }

    /**
     * Returns the UUID from the first "name=value" line found in any archive entry whose name
     * starts with "welder", ignoring case. The UUID comes back in canonical lower-case form. The
     * result is "" when no such line exists or reading fails.
     */
    private static String readWelderUuid(File file)
    {
        try (ZipFile zipFile = new ZipFile(file))
        {

            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();

            while (zipEntries.hasMoreElements())
            {
                ZipEntry entry = zipEntries.nextElement();

                if (entry.getName().toLowerCase().startsWith("welder"))
                {
                    InputStreamReader reader = new InputStreamReader(zipFile.getInputStream(entry));

                    BufferedReader text = new BufferedReader(reader);

                    String line;

                    while ((line = text.readLine()) != null)
                    {
                        // split drops trailing empty strings, so a line such as "id=" gives one
                        // part and is skipped rather than parsed.
                        String [] parts = line.split("=");

                        if (parts.length > 1)
                        {
                            // With "a=b=c" only "b" is used. A value that is not a UUID throws
                            // IllegalArgumentException, which the handler below turns into "".
                            UUID uuid = UUID.fromString(parts[1]);

                            text.close();
                            return uuid.toString();
                        }
                    }

                    text.close();

                }
            }

            return "";

        } catch (IOException | IllegalArgumentException e) {
            DebugLog.logException(PendingUploadRepository.class,e);

            return "";
        }
    }

    /**
     * Turns one server folder and that server's URL into items, so the same folder walk can
     * produce either UploadRequests or FileCopy pairs.
     */
    @FunctionalInterface
    private interface DirectoryLoader<T>
    {
        List<T> load(File directory, String server);
    }

    private static File[] listZipFiles(File directory)
    {
        // The extension comes from MimeTypeMap and is compared ignoring case, so "report.ZIP"
        // matches.
        File [] fileList = directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(pathname.getName());
                return extension.equalsIgnoreCase("zip");
            }
        });

        // listFiles returns null when the folder is missing or can't be listed; an empty array
        // lets callers loop without a check.
        if (fileList == null)
            fileList = new File[0];

        return fileList;
    }

    private static Optional<String> readServerName(File uniqueDirectory)
    {
        File file = findMetaJson(uniqueDirectory);

        return parseServerName(file);
    }

    /**
     * Reads only the first property. {"server":"..."} gives its value, while a first name other
     * than "server", an empty object or unreadable JSON gives empty. A null, missing, empty or
     * directory path returns empty before the file is opened.
     */
    private static Optional<String> parseServerName(File file)
    {
        if (file == null || file.isDirectory() || file.length() == 0 || !file.exists())
            return Optional.empty();

        try
        {
            JsonReader jsonReader = new JsonReader(new FileReader(file));

            jsonReader.beginObject();
            if (!jsonReader.hasNext())
            {
                jsonReader.close();
                return Optional.empty();
            }

            if (!jsonReader.nextName().equalsIgnoreCase("server"))
            {
                jsonReader.close();
                return Optional.empty();
            }

            String server = jsonReader.nextString();
            jsonReader.close();

            return Optional.ofNullable(server);
        }
        catch (Exception e)
        {
            DebugLog.logError(PendingUploadRepository.class,"File not found when parsing meta json file ", e);

            return Optional.empty();
        }
    }

    /**
     * Each zip becomes one upload to the same server URL, tagged with the welder UUID from its
     * contents or "". The URL is rebuilt for every file, so a URL that fails to parse is logged
     * once per archive and every archive in the list is skipped.
     */
    private static List<UploadRequest> toUploadItems(File [] fileList, String url)
    {
        List<UploadRequest> result = new ArrayList<>();

        if (fileList == null || fileList.length == 0)
            return result;

        for (File file: fileList)
        {
            try
            {
                String welderUuid = readWelderUuid(file);

                result.add(toUploadItem(new FileCopy(file,new URL(url),welderUuid)));
            }
            catch (java.net.MalformedURLException ex)
            {
                DebugLog.logError(PendingUploadRepository.class,"Error getting url for default server",ex);
            }
        }

        return result;
    }

    /**
     * Pairs each .pending file with the sibling it is restored to: "a.zip.pending" maps to "a.zip"
     * in the same folder. Every ".pending" in the name is removed, and a file whose URL can't be
     * formed is dropped without logging.
     */
    private static List<FileCopy> toPendingArchives(File [] fileList)
    {
        List<FileCopy> result = new ArrayList<>();

        for (File file: fileList)
        {
            String name = file.getName().replace(".pending","");

            try
            {
                result.add(new FileCopy(file,new File(file.getParent(),name).toURI().toURL()));
            }
            catch (MalformedURLException e)
            {

            }
        }

        return result;
    }

    /**
     * Moves every .pending archive back to its name without the suffix, replacing any file already
     * there. A restored archive whose remaining name ends in .zip is picked up again by the zip
     * scan. The list is built before this method takes the lock, so files that appear in between
     * are not restored.
     */
    public static void restorePendingUploads(Context context)
    {
        List<FileCopy> uploads = listPendingFiles(context);

        synchronized (lock)
        {
            for (FileCopy upload: uploads)
            {
                // The destination is a file: URL built by toPendingArchives, turned back into a
                // path through URI.
                File destination = new File(URI.create(upload.getDestinationUrl().toString()));
                File source = upload.getSourceFile();

                if (destination.exists())
                    FileHelper.delete(destination);

                FileHelper.moveFile(source,destination);
            }
        }
    }

    private static void writeMetaJson(File directory, SmartFormUploadMetaData item, Gson gson) throws IOException
    {

        File file = new File( directory,"meta.json");

        FileHelper.writeText(gson.toJson(item),file);
    }

    /**
     * Stores a finished form for later upload in a new random-UUID folder under <uploads>/<server
     * host>/smartform. It writes meta.json first, then copies the form directory, then writes
     * answers.json with the answer payload. An IOException from any step propagates and leaves in
     * place the files already written.
     */
    public static void saveSmartFormUpload(Context context,
                                           WeldInteractorCallbacks.WeldInteractorResult result,
                                           SmartFormRepositoryInteractor smartFormInteractor,
                                           Gson gson) throws IOException
    {
        SmartFormUploadMetaData upload = new SmartFormUploadMetaData(result);

        SmartFormResult smartFormResult = result.getSmartFormResult();

        File file = createUploadDirectory(result.getWelder(),context);

        writeMetaJson(file,upload,gson);

        smartFormInteractor.copyFormTo(smartFormResult.SmartForm,file);

        writeAnswersJson(smartFormResult, file);
    }

    /**
     * Writes {"server": url} to meta.json, replacing the file. A null url is stored as the
     * built-in default server URL, the same fallback used when reading.
     */
    private static void writeServerMeta(String url, File directory) throws IOException
    {
        File file = new File(directory,"meta.json");

        FileWriter fileWriter = new FileWriter(file);

        JsonWriter writer = new JsonWriter(fileWriter);

        writer.beginObject();
        writer.name("server").value(Objects.requireNonNullElse(url,"https://www.uploads.example"));
        writer.endObject();
        writer.close();
    }

    /**
     * Under the lock, writes json to root/answers.json and adds the whole root folder into the
     * source archive under a "smartform" folder. It then copies the archive to the FileCopy's
     * destination path, deletes the source and starts the upload service. An IOException or
     * ZipException is printed and stops the sequence, so the service is not started.
     */
    public static void finaliseUpload(FileCopy fileCopy, File root, String json, OpenDevice device)
    {
        synchronized (lock)
        {
            try
            {
                net.lingala.zip4j.core.ZipFile archive = new net.lingala.zip4j.core.ZipFile(fileCopy.getSourceFile());

                FileHelper.writeText(json, new File(root,"answers.json"));

                ZipParameters parameters = ZipParametersFactory.forFile(root);
                parameters.setRootFolderInZip("smartform");
                parameters.setDefaultFolderPath(root.getName());

                archive.addFolder(root,parameters);

                // getFile gives the URL's path part, which is used directly as the destination
                // path.
                File destination = new File(fileCopy.getDestinationUrl().getFile());

                FileHelper.copyFile(archive.getFile(),destination);
                FileHelper.delete(archive.getFile());

                Common.startUploadService(device);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ZipException e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeAnswersJson(SmartFormResult result, File root) throws IOException
    {
        File file = new File(root,"answers.json");

        FileHelper.writeText(result.AnswerPayload, file);
    }

    private static UploadRequest toUploadItem(FileCopy fileCopy)
    {
        // A response passes when, upper-cased, it starts with "OK": "ok 200" passes and "error"
        // fails. The second action deletes the archive.
        return new UploadRequest(fileCopy, text -> text.toUpperCase(Locale.getDefault()).startsWith("OK"), ()-> fileCopy.getSourceFile().delete());
    }

    private static File createUploadDirectory(Welder welder, Context context) throws IOException
    {
        return createUploadDirectory(welder,UUID.randomUUID(),context);
    }

    /**
     * Result is <uploads>/<host>/smartform/<uuid>; the random UUID gives each save its own folder.
     */
    private static File createUploadDirectory(Welder welder, UUID uuid, Context context) throws IOException
    {
        File serverDirectory = getWelderDirectory(welder,context);

        File directory = new File(serverDirectory,uuid.toString());

        directory.mkdirs();

        return directory;
    }

    /**
     * Walks each server subfolder of the legacy root, taking its URL from meta.json or the
     * default. Any exception throws away everything gathered so far and yields an empty list. A
     * missing root yields an empty list without taking the lock.
     */
    private static <T> List<T> collectPendingUploads(DirectoryLoader<T> loader)
    {
        try {
            List<T> items = new ArrayList<>();

            File directory = getRootDirectory();

            if (!directory.exists())
            {
                return items;
            }

            synchronized (lock)
            {
                File[] subdirs = listSubdirectories(directory);

                for (File subdir : subdirs) {
                    String serverUrl = readServerName(subdir).orElse("https://www.uploads.example");

                    items.addAll(loader.load(subdir, serverUrl));
                }
            }

            return items;
        }
        catch (Exception e)
        {
            return new ArrayList<T>();
        }
    }

    /**
     * Legacy server folders come first, then the subfolders of the current uploads folder.
     * collectPendingUploads always returns a new ArrayList, so appending to it is fine. Unlike the
     * legacy walk, an exception here reaches the caller.
     */
    private static <T> List<T> collectFromDirectory(Context context, DirectoryLoader<T> loader)
    {
        List<T> items = collectPendingUploads(loader);

        File directory = getPendingDirectory(context);

        if (!directory.exists())
            return items;

        synchronized (lock)
        {
            File[] subdirs = listSubdirectories(directory);

            for (File subdir : subdirs) {
                String serverUrl = readServerName(subdir).orElse("https://www.uploads.example");

                items.addAll(loader.load(subdir, serverUrl));
            }
        }

        return items;
    }

    /**
     * Result order: zips lying directly in the legacy root, then legacy server folders, then
     * current server folders.
     */
    private static List<UploadRequest> collectAllUploads(Context context, DirectoryLoader<UploadRequest> loader)
    {
        List<UploadRequest> result = collectDefaultUploads();

        result.addAll(collectFromDirectory(context,loader));

        return result;
    }

    /**
     * Each server folder contributes its zip archives followed by its saved smart-form uploads.
     * One ISO-date Gson is built here and reused for every folder's meta.json.
     */
    public static List<UploadRequest> getPendingUploads(Context context)
    {
        Gson gson = GsonHelper.createIsoGson();

        return collectAllUploads(context,(directory, server)->
        {
            List<UploadRequest> items = loadFromArchives(directory, server);

            items.addAll(collectSmartFormUploads(directory,gson,server));

            return items;
        });
    }

    private static List<UploadRequest> loadFromArchives(File directory, String server)
    {
        File[] fileList = listZipFiles(directory);

        return toUploadItems(fileList, server);
    }

    private static File[] listSubdirectories(File directory)
    {
        File [] fileList = directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {

                return pathname.isDirectory();
            }
        });

        if (fileList == null)
            fileList = new File[0];

        return fileList;
    }

    /**
     * Root of the legacy layout, scanned before the current uploads folder.
     */
    private static File getRootDirectory()
    {
        return Common.getLegacyUploadsDir();
    }

    /**
     * Matches "meta.json" ignoring case and returns the first match in listing order. It returns
     * null when there is none or the folder can't be listed.
     */
    private static File findMetaJson(File directory)
    {
        File[] files = directory.listFiles((dir, name)->
                name.equalsIgnoreCase("meta.json"));

        if (files == null)
            return null;

        if (files.length < 1)
            return null;

        return files[0];
    }

    /**
     * Same walk as getPendingUploads, but only zip archives are collected; smart-form folders are
     * left out.
     */
    public static List<UploadRequest> getUploads(Context context)
    {
        return collectAllUploads(context,(directory, server)-> loadFromArchives(directory, server));
    }

    private static File [] listPendingArchives(File directory)
    {
        File [] fileList = directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(pathname.getName());
                return extension.equalsIgnoreCase("pending");
            }
        });

        if (fileList == null)
            fileList = new File[0];

        return fileList;
    }

    /**
     * Uses the same legacy-then-current folder walk, here yielding each .pending file with its
     * restore target; the server URL goes unused.
     */
    private static List<FileCopy> listPendingFiles(Context context)
    {
        return collectFromDirectory(context,(directory, serverUrl)->
        {
            File[] fileList = listPendingArchives(directory);

            if (fileList.length == 0)
                return new ArrayList<>();

            return toPendingArchives(fileList);
        });
    }

    /**
     * Zips lying directly in the legacy root have no meta.json of their own, so they always go to
     * the default server URL.
     */
    private static List<UploadRequest> collectDefaultUploads()
    {
        try {
            List<UploadRequest> items = new ArrayList<>();

            File rootDirectory = getRootDirectory();

            if (!rootDirectory.exists()) return items;

            File[] fileList = listZipFiles(rootDirectory);

            return toUploadItems(fileList, "https://www.uploads.example");
        }
        catch (Exception e)
        {
            return new ArrayList<UploadRequest>();
        }
    }

    /**
     * Lists one saved form folder. It returns nothing without a readable meta.json; otherwise it
     * returns the answers.json entry, if present, followed by the photo entries. It reads the disk
     * on every call, so the cleanup in collectUploadItems can use it to see what is still left.
     */
    private static List<FileCopy> collectUploadEntries(File directory, Gson gson, UrlProvider provider)
    {
        List<FileCopy> result = new ArrayList<>();

        File [] files = directory.listFiles();

        if (files == null)
            return new ArrayList<>();

        Optional<SmartFormUploadMetaData> metaData = loadSmartFormMetaData(gson,files);

        if (metaData.isEmpty())
            return new ArrayList<>();

        collectAnswerEntries(provider, files, metaData)
                .ifPresent(result::add);

        result.addAll(collectPhotoEntries(provider, files, metaData));

        return result;
    }

    /**
     * Each entry gets a response check that accepts any text, plus a cleanup that deletes that
     * file and removes the whole folder once no answers.json or photo remains. Example:
     * answers.json and two photos give three requests. The third cleanup finds the list empty and
     * deletes the folder, including meta.json and the form copy.
     */
    private static List<UploadRequest> collectUploadItems(File directory, Gson gson, UrlProvider provider)
    {
        return StreamSupport.stream(collectUploadEntries(directory,gson,provider))
                .map(entry->new UploadRequest(entry, text -> true, ()-> {
                    entry.getSourceFile().delete();
                    if (collectUploadEntries(directory,gson,provider).isEmpty())
                        FileHelper.deleteRecursive(directory);
                }))
                .collect(Collectors.toList());
    }

    /**
     * metaData is present here, because collectUploadEntries returns early when it is empty.
     */
    private static Optional<FileCopy> collectAnswerEntries(UrlProvider provider, File[] files, Optional<SmartFormUploadMetaData> metaData)
    {
        return Stream.of(files)
                .filter(o-> o.getName().equals("answers.json"))
                .findFirst()
                .flatMap(file ->
                {
                    URL url = provider.getSmartFormAnswerUrl(metaData.get());

                    return Optional.of(new FileCopy(file,url));
                });
    }

    /**
     * Each child of <server>/smartform is one upload folder; the smartform folder is created if
     * absent. Only JointManagerUrls.fromUrl can throw IOException here (undeclared, so caught as Exception), and then this server contributes
     * nothing.
     */
    private static List<UploadRequest> collectSmartFormUploads(File directory, Gson gson, String serverUrl)
    {
        List<UploadRequest> result = new ArrayList<>();

        try {
            UrlProvider provider = JointManagerUrls.fromUrl(serverUrl);

            File smartFormDir = getSmartFormDirectory(directory);

            File[] files = smartFormDir.listFiles();

            if (files == null || files.length == 0)
                return result;

            for (File file : files) {

                result.addAll(collectUploadItems(file, gson, provider));
            }
        }
        catch (Exception ex)
        {

        }

        return result;
    }

    /**
     * Photos sit at <upload folder>/<first subfolder>/photos/<group>/<photo>. Only the first
     * subfolder in listing order is searched. Every entry two levels below photos is taken and
     * sorted by File's natural path order, so the result order doesn't depend on listing order.
     */
    private static List<FileCopy> collectPhotoEntries(UrlProvider provider, File[] files, Optional<SmartFormUploadMetaData> metaData)
    {
        return Stream
                .of(files)
                .filter(File::isDirectory)
                .findFirst()
                .stream()
                .flatMap(FileHelper::listFilesStream)
                .filter(o-> o.getName().equals("photos"))
                .findFirst()
                .stream()
                .flatMap(FileHelper::listFilesStream)
                .flatMap(FileHelper::listFilesStream)
                .sorted()
                .map(photo ->
                {
                    URL url = provider.getPhotoUploadUrl(metaData.get(), photo);

                    return new FileCopy(photo,url);
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Returns the welder server's smartform folder, not the server folder itself, because
     * getServerDirectory appends smartform.
     */
    private static File getWelderDirectory(Welder welder, Context context) throws IOException
    {
        return getServerDirectory(welder.Server, context);
    }

    /**
     * Creates the smartform folder on first use, so even read-only scans leave an empty one
     * behind.
     */
    private static File getSmartFormDirectory(File serverDirectory)
    {
        File directory = new File(serverDirectory,"smartform");

        if (!directory.exists())
            directory.mkdirs();

        return directory;
    }

    private static File getServerDirectory(String server, Context context) throws IOException
    {
        File serverDirectory = getOrCreateServerDirectory(server, context);

        return getSmartFormDirectory(serverDirectory);
    }

    /**
     * The folder name is the host extracted from server. When server is null or gives no host, the
     * host of the built-in default URL is used, then a fixed name. Two URLs with the same host
     * share one folder. meta.json is written only when it holds no readable server name, so the
     * URL stored first is kept.
     */
    public static File getOrCreateServerDirectory(String server, Context context) throws IOException
    {
        File rootDirectory = Common.getUploadsFolder(context);

        String computerName = StringHelper.extractHost("https://www.uploads.example");

        if (computerName == null)
            computerName = "www.uploads.example";

        if (server != null)
        {
            String newComputerName = StringHelper.extractHost(server);

            if (newComputerName != null)
                computerName = newComputerName;
        }

        File serverDirectory = new File(rootDirectory,computerName);

        serverDirectory.mkdirs();

        if (readServerName(serverDirectory).isEmpty())
        {
            writeServerMeta(server,serverDirectory);
        }

        return serverDirectory;
    }

    /**
     * Serialised by Gson as a saved form's meta.json. On upload it is read back and passed to the
     * UrlProvider to build the answer and photo URLs.
     */
    public static class SmartFormUploadMetaData implements Serializable
    {
        private String server;
        private String welderReference;
        private String profileReference;
        private String jointReference;
        private String smartFormReference;

        public SmartFormUploadMetaData(WeldInteractorCallbacks.WeldInteractorResult result)
        {
            this(result.getWelder(),
                result.getWelderProfile(),
                result.getSmartFormResult(),
                result.getJoint());
        }

        public String getJointReference()
        {
            return jointReference;
        }

        public String getProfileReference()
        {
            return profileReference;
        }

        public String getServer()
        {
            return server;
        }

        public String getSmartFormReference()
        {
            return smartFormReference;
        }

        public String getWelderReference()
        {
            return welderReference;
        }

        /**
         * Copies references out of all four objects, so none of them may be null. server comes
         * from the welder, the same value getWelderDirectory uses to pick the folder.
         */
        public SmartFormUploadMetaData (Welder welder, WelderProfile profile, SmartFormResult result, PostmanPat.PostmanPatJoint joint)
        {
            this.server = welder.Server;
            this.welderReference = welder.Reference;
            this.profileReference = profile.Reference;
            this.jointReference = joint.Ref;
            this.smartFormReference = result.SmartForm.Reference;
        }
    }
}
