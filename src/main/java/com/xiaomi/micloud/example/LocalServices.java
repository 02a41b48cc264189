package com.xiaomi.micloud.example;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;

import kafka.server.KafkaConfig;
import kafka.server.KafkaServerStartable;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * The services the micloud example talks to, all on this machine: Debian's redis-server as a child
 * process, and a ZooKeeper server and a Kafka broker in this JVM, each on a free port under a
 * temporary folder.
 */
public class LocalServices {
    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void await(int port) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("nothing listens on port " + port);
    }

    /** Starts redis-server (from PATH) on a free port without persistence; stop it with destroy(). */
    public static Process startRedis(int port) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("redis-server", "--port", String.valueOf(port), "--bind", "127.0.0.1",
                "--save", "", "--appendonly", "no").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        await(port);
        return p;
    }

    public static ServerCnxnFactory startZooKeeper(int port) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("micloud-zk").toFile();
        ZooKeeperServer server = new ZooKeeperServer(dir, dir, 2000);
        ServerCnxnFactory factory = ServerCnxnFactory.createFactory(new InetSocketAddress("localhost", port), 60);
        factory.startup(server);
        return factory;
    }

    public static KafkaServerStartable startKafka(int port, String zkConnect) throws IOException, InterruptedException {
        Properties p = new Properties();
        p.put("broker.id", "0");
        p.put("host.name", "localhost");
        p.put("port", String.valueOf(port));
        p.put("log.dirs", Files.createTempDirectory("micloud-kafka").toString());
        p.put("zookeeper.connect", zkConnect);
        p.put("num.partitions", "1");
        KafkaServerStartable kafka = new KafkaServerStartable(new KafkaConfig(p));
        kafka.startup();
        await(port);
        return kafka;
    }
}
