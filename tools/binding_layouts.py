# Writes res/layout/<name>.xml for each data-binding layout whose binding class is in the tree,
# from the binding's slots: root tag layout/<name>_0, binding_N tags, ids from sViewsWithIds,
# <include> elements from sIncludes. Prints the ids and layouts to pin.
import re,os,sys,glob,json
W=__import__('subprocess').run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip(); J=W+'/src/main/java'
mp=open(J+'/com/belriria/student/DataBinderMapperImpl.java').read()
const={m.group(1):int(m.group(2)) for m in re.finditer(r'int (LAYOUT_\w+) = (\d+);',mp)}
key={int(m.group(2)):int(m.group(1)) for m in re.finditer(r'INTERNAL_LAYOUT_ID_LOOKUP\.put\((\d+), (\d+)\)',mp)}
layout_id={}; layout_cls={}
for m in re.finditer(r'case (LAYOUT_\w+|\d+):(.*?)throw new IllegalArgumentException',mp,re.S):
    c=m.group(1); v=const[c] if c in const else int(c)
    t=re.search(r'"layout/(\w+)_0"',m.group(2)); k=re.search(r'new ([\w.]+)\(',m.group(2))
    if t and k: layout_id[t.group(1)]=key[v]; layout_cls[t.group(1)]=k.group(1).split('.')[-1]
def find(cls):
    for ext in ('java','kt'):
        for f in glob.glob(J+'/**/'+cls+'.'+ext,recursive=True): return f
# all R.id names used in code, numeric ids pinned so far
def imports(s):
    d={}
    for imp in re.findall(r'^import\s+([\w.]+)',s,re.M): d[imp.split('.')[-1]]=imp
    return d
SIMPLE={'View':'View','ViewStub':'ViewStub'}
def xmltag(t,imps):
    if t in imps: q=imps[t]
    else: q=t
    if q.startswith('android.widget.') or q.startswith('android.view.') or q.startswith('android.webkit.'): return q.split('.')[-1]
    if '.' not in q: return q  # same package or android.widget default
    return q
def split_args(s):
    out=[];d=0;cur=''
    for ch in s:
        if ch in '([{<': d+=1
        if ch in ')]}>': d-=1
        if ch==',' and d==0: out.append(cur.strip()); cur=''
        else: cur+=ch
    if cur.strip(): out.append(cur.strip())
    return out
def call_args(s,start):
    # s[start]=='('
    d=0
    for i in range(start,len(s)):
        if s[i]=='(': d+=1
        elif s[i]==')':
            d-=1
            if d==0: return s[start+1:i]
    return ''
def base_params(base):
    f=find(base)
    if not f: return None
    s=open(f).read()
    if f.endswith('.java'):
        m=re.search(r'(?:protected|public)\s+'+base+r'\s*\(',s)
        if not m: return None
        a=split_args(call_args(s,m.end()-1))
        return [x.split()[-1] for x in a]
    m=re.search(r'class\s+'+base+r'\s*(?:protected |internal |public )?(?:constructor\s*)?\(',s)
    if not m: return None
    a=split_args(call_args(s,m.end()-1))
    return [re.sub(r'^(?:@\w+\s+)*(?:(?:public|protected|internal|private|override|open)\s+)*(?:val|var)?\s*','',x).split(':')[0].strip() for x in a]
ids={}   # name->int
idnames={}  # int->name
report=[]
def idname(v,name):
    if v in idnames: return idnames[v]
    n=name; k=2
    while n in ids and ids[n]!=v: n='%s%d'%(name,k); k+=1
    ids[n]=v; idnames[v]=n; return n
out={}
for lay,cls in sorted(layout_cls.items()):
    f=find(cls)
    if not f: continue
    s=open(f).read(); imps=imports(s)
    m=re.search(r'mapBindings\([^,]+,\s*\w+,\s*(\d+)',s)
    if not m: report.append('no mapBindings '+cls); continue
    n=int(m.group(1))
    types={}
    for t,i in re.findall(r'\(\s*([\w.]+)\s*\)\s*\w+\[(\d+)\]',s): types.setdefault(int(i),t)
    for i,t in re.findall(r'\w+\[(\d+)\]\s+as\s+([\w.]+)',s): types.setdefault(int(i),t)
    for i in re.findall(r'ViewStubProxy\(\s*(?:\(ViewStub\)\s*)?\w+\[(\d+)\]',s): types[int(i)]='ViewStub'
    withids={}
    for a,i in re.findall(r'\.put\(\s*([\w.]+)\s*,\s*(\d+)\s*\)',s):
        withids[int(i)]=a
    incl=[]  # (parent, [names], [slots], [layoutids])
    for m2 in re.finditer(r'setIncludes\(',s):
        a=split_args(call_args(s,m2.end()-1))
        if len(a)<4: continue
        names=re.findall(r'"(\w+)"',a[1]); slots=[int(x) for x in re.findall(r'\d+',a[2])]; lids=re.findall(r'[\w.]+',a[3].replace('intArrayOf','').replace('new int','').replace('[]',''))
        incl.append((int(a[0]),names,slots,lids))
    # names of slots
    names={}
    for nm,t,i in re.findall(r'(?:this\.)?(\w+)\s*=\s*\(\s*([\w.]+)\s*\)\s*\w+\[(\d+)\]',s): names.setdefault(int(i),nm)
    for nm,i in re.findall(r'(?:this\.)?(\w+)\s*=\s*\w+\[(\d+)\]\s+as',s): names.setdefault(int(i),nm)
    # super call
    sm=re.search(r'super\(',s) if f.endswith('.java') else re.search(r'\)\s*:\s*(\w+)\(',s)
    base=None
    if f.endswith('.java'):
        bm=re.search(r'class\s+'+cls+r'\s+extends\s+(\w+)',s); base=bm and bm.group(1)
    else:
        base=sm and sm.group(1)
    if sm and base:
        a=split_args(call_args(s,sm.end()-1))
        bp=base_params(base)
        if bp and len(bp)==len(a):
            for x,p in zip(a,bp):
                mm=re.search(r'\w+\[(\d+)\]',x)
                if mm: names.setdefault(int(mm.group(1)),p)
        elif bp is None: report.append('%s: base %s missing'%(cls,base))
        else: report.append('%s: base %s arity %d vs %d'%(cls,base,len(bp),len(a)))
    incslots={}
    for p,nm,sl,li in incl:
        for x,y in zip(nm,sl): incslots[y]=(p,x)
    def rid(a,i):
        if a.startswith('R.id.'): 
            nm=a[5:]; return nm,None
        v=int(a); nm=names.get(i) or '%s_%d'%(lay,i)
        nm=re.sub(r'([a-z0-9])([A-Z])',r'\1_\2',nm).lower() if False else nm
        return idname(v,nm),v
    elems={}
    for i in range(1,n):
        if i in incslots: continue
        t=types.get(i,'View')
        attrs=[]
        if i in withids:
            nm,v=rid(withids[i],i); attrs.append('android:id="@+id/%s"'%nm)
        else: attrs.append('android:tag="binding_%d"'%i)
        elems[i]=(xmltag(t,imps),attrs)
    roott=xmltag(types.get(0,'FrameLayout'),imps)
    if types.get(0) is None: report.append('%s: root type unknown'%lay)
    children={}
    for i in elems: children.setdefault(0,[]).append(('v',i))
    for y,(p,x) in incslots.items():
        children.setdefault(p,[]).append(('i',y))
    # includes under a non-root parent: move under that elem
    single=roott.split('.')[-1] in ('ScrollView','NestedScrollView','HorizontalScrollView')
    def render(i,ind):
        lines=[]
        if i==0: tag=roott; attrs=['android:tag="layout/%s_0"'%lay]
        else: tag,attrs=elems[i]
        kids=sorted(children.get(i,[]),key=lambda k:k[1]) if i!=0 else sorted([k for k in children.get(0,[]) if not (k[0]=='v' and any(k[1]==p for p in []))],key=lambda k:k[1])
        if i!=0: kids=[k for k in children.get(i,[])]
        else: kids=[k for k in children.get(0,[]) if k[0]=='i' or k[1] not in [] ]
        # views that are parents of includes are rendered once, nested includes inside them
        hdr=ind+'<'+tag+('' if i else ' xmlns:android="http://schemas.android.com/apk/res/android"')
        al=[ 'android:layout_width="match_parent"','android:layout_height="wrap_content"']+attrs
        if tag.endswith('LinearLayout') : al.append('android:orientation="vertical"')
        body=[]
        for kind,k in kids:
            if kind=='v' and i==0: body+=render(k,ind+('        ' if single else '    '))
            elif kind=='i': body.append(ind+('        ' if single and i==0 else '    ')+'<include layout="@layout/%s" android:layout_width="match_parent" android:layout_height="wrap_content" />'%incslots[k][1])
        if i!=0:
            for kind,k in kids:
                if kind=='i': pass
        if not body:
            return [hdr+'\n'+'\n'.join(ind+'    '+x for x in al)+' />']
        if single and i==0:
            body=[ind+'    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">']+body+[ind+'    </LinearLayout>']
        return [hdr+'\n'+'\n'.join(ind+'    '+x for x in al)+'>']+body+[ind+'</'+tag+'>']
    # non-root include parents: render includes inside the elem
    for p in list(children):
        if p!=0 and p not in elems: report.append('%s: include parent %d not a view slot'%(lay,p))
    def render_elem(i,ind):
        tag,attrs=elems[i]
        al=['android:layout_width="match_parent"','android:layout_height="wrap_content"']+attrs
        if tag.endswith('LinearLayout'): al.append('android:orientation="vertical"')
        inc=[k for kind,k in children.get(i,[]) if kind=='i']
        head=ind+'<'+tag+'\n'+'\n'.join(ind+'    '+x for x in al)
        if not inc: return [head+' />']
        return [head+'>']+[ind+'    <include layout="@layout/%s" android:layout_width="match_parent" android:layout_height="wrap_content" />'%incslots[k][1] for k in inc]+[ind+'</'+tag+'>']
    ind='    '+('    ' if single else '')
    body=[]
    for i in range(1,n):
        if i in elems: body+=render_elem(i,ind)
        elif i in incslots and incslots[i][0]==0: body.append(ind+'<include layout="@layout/%s" android:layout_width="match_parent" android:layout_height="wrap_content" />'%incslots[i][1])
    al=['android:layout_width="match_parent"','android:layout_height="match_parent"','android:tag="layout/%s_0"'%lay]
    if roott.endswith('LinearLayout'): al.append('android:orientation="vertical"')
    x='<?xml version="1.0" encoding="utf-8"?>\n<'+roott+' xmlns:android="http://schemas.android.com/apk/res/android"\n'+'\n'.join('    '+a for a in al)
    if not body: x+=' />\n'
    else:
        if single: body=['    <LinearLayout','        android:layout_width="match_parent"','        android:layout_height="wrap_content"','        android:orientation="vertical">']+body+['    </LinearLayout>']
        x+='>\n'+'\n'.join(body)+'\n</'+roott+'>\n'
    out[lay]=x
json.dump({'out':out,'ids':ids,'layout_id':layout_id,'report':report},open('/tmp/bind/gen.json','w'),indent=1)
print(len(out),'layouts;',len(ids),'ids'); print('\n'.join(report))
