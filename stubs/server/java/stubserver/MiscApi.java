package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubserver.Router.bad;
import static stubserver.Router.map;

/** Regions, files (service terms, uploads, placeholder images) and the legacy JsonHandler.ashx enrolment. */
final class MiscApi extends Api {
    MiscApi(State s, Views v) {
        super(s, v);
    }

    @Override
    void register(Router r) {
        r.open("GET", "api/Region/{province}/{city}", this::districts);
        r.open("GET", "uploads/{name}", this::textFile);
        r.open("GET", "uploaded/{name}", this::uploaded);
        r.open("GET", "images/{name}", this::placeholder);
        r.open("GET", "JsonHandler.ashx", this::legacy);
    }

    /** The districts of the city that lies in the province; [] when there is no such city. */
    private Object districts(Router.Req r) {
        String province = r.path("province"), city = r.path("city");
        List<Object> out = new ArrayList<Object>();
        for (State.Region c : s.regions) {
            State.Region p = s.region(c.ParentId);
            if (c.LevelType != 2 || p == null || !(city.equals(c.Name) || city.equals(c.ShortName))
                    || !(province.equals(p.Name) || province.equals(p.ShortName))) continue;
            for (State.Region d : s.regions) if (d.ParentId == c.RegionId) out.add(v.region(d));
        }
        return out;
    }

    /** uploads/<name>.txt from the class path next to data.json (the service terms: aaa.txt). */
    private Object textFile(Router.Req r) throws IOException {
        String name = r.path("name");
        InputStream in = name.matches("[A-Za-z0-9_-]+\\.txt") ? getClass().getResourceAsStream("/stubserver/" + name) : null;
        if (in == null) throw new Router.ApiError(404, map("Message", "文件不存在"));
        try {
            return new Router.Raw("text/plain; charset=utf-8", Router.readAll(in));
        } finally {
            in.close();
        }
    }

    private Object uploaded(Router.Req r) {
        State.StoredFile f = s.files.get("uploaded/" + r.path("name"));
        if (f == null) throw new Router.ApiError(404, map("Message", "文件不存在"));
        return new Router.Raw(f.ContentType, f.Data);
    }

    /** A plain placeholder PNG: one solid 64x64 square whose colour follows the name. */
    private Object placeholder(Router.Req r) throws IOException {
        int h = r.path("name").hashCode();
        byte[] row = new byte[1 + 64 * 3];
        for (int x = 0; x < 64; x++) {
            row[1 + x * 3] = (byte) (0x60 + (h & 0x7f));
            row[2 + x * 3] = (byte) (0x60 + ((h >> 8) & 0x7f));
            row[3 + x * 3] = (byte) (0x60 + ((h >> 16) & 0x7f));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        for (int y = 0; y < 64; y++) z.write(row);
        z.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new Router.Raw("image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * JsonHandler.ashx?classname=SchoolServices&methodname=StudentEnroll&params=name|phone|region|school|remark:
     * stores the enrolment. ApplyOnlineFragment ignores the answer's body; errors are 400 {"Message"}.
     */
    private Object legacy(Router.Req r) {
        if (!"SchoolServices".equals(r.p("classname")) || !"StudentEnroll".equals(r.p("methodname"))) {
            throw bad("不支持的方法: " + r.p("classname") + "." + r.p("methodname"));
        }
        String[] p = (r.p("params") == null ? "" : r.p("params")).split("\\|", -1);
        if (p.length < 4 || empty(p[0]) || empty(p[1]) || empty(p[2]) || empty(p[3])) throw bad("有部分信息为空，请检查");
        if (!isPhone(p[1].trim())) throw bad("请输入正确的手机号");
        State.Enrolment e = new State.Enrolment();
        e.EnrollId = s.nextId();
        e.Name = p[0].trim();
        e.Phone = p[1].trim();
        e.Region = p[2].trim();
        e.School = p[3].trim();
        e.Remark = p.length > 4 ? p[4].trim() : "";
        e.CreateTime = State.now();
        s.enrolments.add(e);
        return map("Result", true, "EnrollId", e.EnrollId);
    }
}
